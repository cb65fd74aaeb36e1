/*
 * Gives each test a freshly started ExampleHost, plus helpers that run one step and return only
 * the lines that step printed, without its echoed command.
 */
package com.app.pos.example;

import static org.junit.Assert.assertTrue;

import com.sunmi.pay.hardware.aidlv2.readcard.StandInReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs steps through the example host, as the README's start does, and returns what they printed. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase {

    protected ExampleHost host;

    @Before
    public void startHost() {
        host = new ExampleHost();
        host.start();
        // READER is static and shared, so each test starts from a new card.
        StandInReader.READER.newCard();
    }

    protected String step(String json) throws Exception {
        // The +1 skips the "> " echo line that step() prints first.
        int from = host.out.size() + 1;
        host.step(new JSONObject(json));
        return String.join("\n", host.out.subList(from, host.out.size()));
    }

    protected String call(String module, String method, String params) throws Exception {
        // params is spliced in raw, so it must be JSON text.
        return step("{module:'" + module + "',method:'" + method + "',params:" + params + "}");
    }

    protected static void assertHas(String out, String... parts) {
        for (String part : parts) {
            assertTrue("expected <" + part + "> in:\n" + out, out.contains(part));
        }
    }
}
