/*
 * Tests two SDK services from a launched game. The first is the one-time activation request to
 * SdkServerStub, guarded by the stored flag activate. The second is the real-name form, which
 * checks its fields locally, then asks the server, and answers through JHExtend.ExtendCallBack
 * into the success and failure holders.
 */
package com.ixvotec.gameclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.welvotia.common.JHExtend;
import com.welvotia.common.service.realname.impl.JhRealNameActivity;
import com.welvotia.utils.storage.SpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkServicesTest extends AppTestBase {
    /**
     * One-element arrays let the anonymous callback store its result. JUnit makes a new test
     * object for each test, so both start as null.
     */
    private final JSONObject[] success = {null};
    private final JSONObject[] failure = {null};

    @Test
    public void activationIsSentOncePerInstall() throws Exception {
        // Counts relative to what the server already holds, so the check does not depend on its
        // starting list.
        int before = server.activations().size();
        MainActivity first = launch();
        // Until activation is stored the flag reads as empty text, not null, so equals never
        // throws while waiting.
        waitFor(() -> SpUtils.getStringValue(first, "activate").equals("true"));

        assertEquals(before + 1, server.activations().size());
        // Each activation record begins with the package name and channel id 1001.
        assertTrue(server.activations().get(before).startsWith("com.ixvotec.gameclient 1001 "));

        launch();
        // Gives a second activation time to arrive if one were sent; the count must stay the same.
        Thread.sleep(300);
        assertEquals(before + 1, server.activations().size());
    }

    /** The real-name form, opened as a game would through RealNameRequest. */
    private JhRealNameActivity openRealNameForm() {
        MainActivity game = launch();
        JhRealNameActivity.RealNameRequest(game, new JHExtend.ExtendCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                success[0] = result;
            }

            @Override
            public void onFailed(JSONObject result) {
                failure[0] = result;
            }
        });
        // RealNameRequest starts the form with an intent, and building the activity from that
        // intent opens the form as the system would.
        return Robolectric.buildActivity(JhRealNameActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static void submit(JhRealNameActivity form, String name, String idNumber) {
        ((EditText) view(form, "jihui_real_name_add_name")).setText(name);
        ((EditText) view(form, "jihui_real_name_add_id_number")).setText(idNumber);
        view(form, "jihui_real_name_add_commit").performClick();
    }

    @Test
    public void realNameFormChecksFieldsThenServer() throws Exception {
        JhRealNameActivity form = openRealNameForm();

        submit(form, "", "11010519491231002X");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        submit(form, "张三", "");
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());

        // This id number passes the local checks but the server rejects it, so the form stays
        // open.
        submit(form, "张三", "110105194912310021");
        waitFor(() -> "身份证号码校验不通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("身份证号码校验不通过", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // An accepted id closes the form and answers success with code 1.
        submit(form, "张三", "11010519491231002X");
        waitFor(form::isFinishing);
        assertEquals(1, success[0].getInt("code"));
        assertNull(failure[0]);
    }

    @Test
    public void realNameFormBackReportsCancel() throws Exception {
        JhRealNameActivity form = openRealNameForm();

        form.onBackPressed();

        assertEquals(-1, failure[0].getInt("code"));
        assertTrue(form.isFinishing());
    }
}
