// Stand-in for the APICloud engine's call context (host program, not rebuilt): the script's
// params, and the callback whose answers are kept for the host to print. An answer sent with
// delete true removes the callback, as the engine does, so later answers no longer reach it.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UZModuleContext {

    private final JSONObject params;
    public final List<String> answers = new CopyOnWriteArrayList<>();
    private boolean deleted;

    public UZModuleContext(JSONObject params) {
        this.params = params;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public String optString(String name, String def) {
        return params.optString(name, def);
    }

    public int optInt(String name, int def) {
        return params.optInt(name, def);
    }

    public JSONArray optJSONArray(String name) {
        return params.optJSONArray(name);
    }

    public void success(JSONObject ret, boolean delete) {
        answer("success " + ret, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        answer("error " + ret + " " + err, delete);
    }

    private synchronized void answer(String answer, boolean delete) {
        if (!deleted) {
            answers.add(answer);
            deleted = delete;
        }
    }
}
