/*
 * Wraps the private preferences file PREF_NAME with string-only access. One editor is shared
 * across set calls, so several values are written together by a single commit.
 */
package com.pelriria.Common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in member's profile and small app values. set() only stages a value; commit() writes
 * the staged values. get() answers "" for a key that was never committed.
 */
public class Preferences {
    private static final String PREF_NAME = "pelriria_user";
    private final SharedPreferences pref;
    /**
     * Made once and reused, so staged values collect until commit; get does not see a value that
     * is staged but not yet committed.
     */
    private final SharedPreferences.Editor editor;

    public Preferences(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public String get(String key) {
        return pref.getString(key, "");
    }

    public void set(String key, String value) {
        editor.putString(key, value);
    }

    public void commit() {
        editor.commit();
    }
}
