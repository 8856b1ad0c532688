/*
 * Turns numeric result codes into readable messages. A static table maps each known code to a
 * string resource, and getMsg looks a code up, falls back to the server-error text for codes not
 * in the table, and in debug builds puts the code in front of the text.
 */
package com.talvirio.sdk.export;

import android.content.Context;
import android.util.SparseArray;

import com.talvirio.sdk.R;
import com.talvirio.sdk.setting.SdkSettings;

public class AiadMessage {
    /**
     * The keys are result codes and the values are string resource IDs, not the text itself; the
     * text is only read from a Context in getMsg.
     */
    private static SparseArray<Integer> messageMap = new SparseArray<>();

    public static final int SERVER_ERROR = R.string.msg_server_error;
    public static final int SERVER_OK = R.string.msg_ok;

    static {
        messageMap.put(0, SERVER_OK);
        messageMap.put(1, R.string.msg_data_error);
        messageMap.put(-1, SERVER_ERROR);

        messageMap.put(1001, R.string.msg_network_error);
        messageMap.put(1003, R.string.msg_not_init);
        messageMap.put(1005, R.string.msg_init_failed);
        messageMap.put(1004, R.string.msg_initing);
        messageMap.put(2004, R.string.msg_max_redirect_exceed);
        messageMap.put(2003, R.string.msg_tracker_link_illegal);


        messageMap.put(2031, R.string.msg_ad_open_success);
        messageMap.put(2032, R.string.msg_ad_open_fail);
        messageMap.put(2011, R.string.msg_ad_already_installed_and_open_success);
        messageMap.put(2012, R.string.msg_ad_already_installed_and_open_fail);

        messageMap.put(2021, R.string.msg_ad_link_open_success);
        messageMap.put(2022, R.string.msg_ad_link_open_fail);

        messageMap.put(2041, R.string.msg_ad_install_success);

        messageMap.put(2001, R.string.msg_ad_placement_id_illegal);
        messageMap.put(2002, R.string.msg_ad_not_exist);

        messageMap.put(3001, R.string.msg_permission_deny);
        messageMap.put(3002, R.string.msg_permission_deny_forever);

        messageMap.put(2051, R.string.msg_google_play_not_available);

        messageMap.put(1010, R.string.msg_sdk_inner_error);


        messageMap.put(2005, R.string.msg_ad_get_error);
        messageMap.put(2006, R.string.msg_ad_play_error);

        messageMap.put(2007, R.string.msg_ad_no_adpater);

        messageMap.put(2008, R.string.msg_ad_placement_not_available);
        messageMap.put(2009, R.string.msg_ad_placement_capping_over);

    }

    /**
     * Gives, for example, "1001," followed by the network-error text when DEBUG is on, or just the
     * text when it is off.
     */
    public static String getMsg(Context context, int code) {
        String msg = "";
        if (SdkSettings.DEBUG) {
            msg = code + ",";
        }
        // Checks that the key is present first, because get returns null for a missing key, and
        // unboxing that null for getString would throw.
        if (messageMap.indexOfKey(code) >= 0) {
            return msg + context.getString(messageMap.get(code));
        } else {
            // Any code not in the table, for example 9999, gets the server-error message instead
            // of failing.
            return msg + context.getString(SERVER_ERROR);
        }
    }
}
