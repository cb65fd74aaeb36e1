// Stand-in for the APICloud engine's synchronous method result (host program, not rebuilt).
package com.uzmap.pkg.uzcore.uzmodule;

public class ModuleResult {

    private final Object value;

    public ModuleResult(boolean value) {
        this.value = value;
    }

    public ModuleResult(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
