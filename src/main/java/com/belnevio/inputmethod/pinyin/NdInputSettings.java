/*
 * Preference screen for key sound, vibration, the number keyboard, the slide board and the skin,
 * plus static helpers that fill SkinMap with skins. onCreate rebuilds the skin list, loads the
 * skin list preference with SkinMap's titles and values, and restores each checkbox from shared
 * preferences; onPause writes them back. Static sound and vibrate flags keep those two settings in
 * memory so NdInputType can read them on every key press. updateSkinList puts the built-in skin at
 * position 0 and every skin package it can load after it.
 */
package com.belnevio.inputmethod.pinyin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * An IME's settings is just a normal preference activity. It's displayed by the
 * system UI when selected through the InputMethodManagerService.
 */
public class NdInputSettings extends PreferenceActivity {
    /**
     * These keys are shared with NdInput, which reads the same preferences when input starts.
     */
    public static final String ANDPY_CONFS_KEYSOUND_KEY = "sound";
    public static final String ANDPY_CONFS_VIBRATE_KEY = "vibrate";

    // 滑动板弹起方式
    public static final String MOVE_LIST_KEY = "move_list_key";
    // 是否可以点滑动板输入
    public static final String MOVE_PICK_KEY = "move_pick_key";
    // 是否可以使用滑动板
    public static final String MOVE_KEY = "move_key";

    /**
     * Action that skin packages declare on an activity; updateSkinList finds them by querying for
     * activities that handle it.
     */
    public static final String INTENT_SKIN_HOME = "com.belnevio.inputmethod.skin";
    public static final String NUM_KEY = "num_key";
    public static final String FIXED_KEY = "fixed_key";

    public static final String SKIN_KEY = "skin_key";
    boolean gessip = true;

    public ArrayList<String> titleList;
    public ArrayList<String> valueList;
    private static Context foreignCtx;
    /**
     * Package names of skin providers found by the last updateSkinList; static, so the activity
     * and the service share one list.
     */
    private static ArrayList<String> ids = new ArrayList<String>();

    /**
     * In-memory copy of the sound preference, set by NdInput.onCreate and by onPause here.
     */
    private static boolean mKeySound = false;

    private static boolean mVibrate = false;
    private CheckBoxPreference sound;
    private CheckBoxPreference vibrate;
    private CheckBoxPreference num_key;
    private CheckBoxPreference move_key;
    private CheckBoxPreference fixed_key;
    private CheckBoxPreference move_pick_key;
    private CheckBoxPreference move_list_key;
    private ListPreference skin_key;
    SharedPreferences shared;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Each key looked up below must exist in this XML with the matching preference type, or
        // the cast or later calls fail.
        addPreferencesFromResource(R.xml.prefs);
        sound = (CheckBoxPreference) findPreference(ANDPY_CONFS_KEYSOUND_KEY);
        move_key = (CheckBoxPreference) findPreference(MOVE_KEY);
        num_key = (CheckBoxPreference) findPreference(NUM_KEY);
        fixed_key = (CheckBoxPreference) findPreference(FIXED_KEY);
        move_pick_key = (CheckBoxPreference) findPreference(MOVE_PICK_KEY);
        move_list_key = (CheckBoxPreference) findPreference(MOVE_LIST_KEY);
        vibrate = (CheckBoxPreference) findPreference(ANDPY_CONFS_VIBRATE_KEY);
        skin_key = (ListPreference) findPreference(SKIN_KEY);

        titleList = new ArrayList<String>();
        titleList = new ArrayList<String>();
        initSkinList(this);

        // updateSkinList clears SkinMap and calls initSkinList itself, so the built-in entry ends
        // up at position 0 either way.
        updateSkinList(this);
        shared = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        titleList = SkinMap.getTitle();
        valueList = SkinMap.getValue();

        // Entries and entry values must have the same length so the list preference can pair each
        // title with its value.
        skin_key.setEntries(titleList.toArray(new String[titleList.size()]));
        skin_key.setEntryValues(valueList.toArray(new String[valueList.size()]));

        // Defaults match those NdInput uses for the same keys: slide board and slide pick on,
        // everything else off.
        move_key.setChecked(shared.getBoolean(MOVE_KEY, true));
        fixed_key.setChecked(shared.getBoolean(FIXED_KEY, false));
        move_pick_key.setChecked(shared.getBoolean(MOVE_PICK_KEY, true));
        num_key.setChecked(shared.getBoolean(NUM_KEY, false));
        sound.setChecked(shared.getBoolean(ANDPY_CONFS_KEYSOUND_KEY, false));
        vibrate.setChecked(shared.getBoolean(ANDPY_CONFS_VIBRATE_KEY, false));
        // Defaults to "0", the same default NdInput parses into skinStyle.
        String skin = shared.getString(SKIN_KEY, /* default skin_key */
                "0");
        Log.i("NdInputSettings", skin);
        skin_key.setValue(skin);
        Log.v("++++++++++Setting:style++++++", skin_key.getValue() + "");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause; the assignments inside the sound and vibrate put calls also update
        // the static flags, so the service uses the new values on its next key press.
        SharedPreferences.Editor enditor = shared.edit();
        enditor.putBoolean(MOVE_KEY, move_key.isChecked());
        enditor.putBoolean(NUM_KEY, num_key.isChecked());
        enditor.putBoolean(FIXED_KEY, fixed_key.isChecked());
        enditor.putBoolean(MOVE_PICK_KEY, move_pick_key.isChecked());

        enditor.putBoolean(ANDPY_CONFS_KEYSOUND_KEY, mKeySound = sound.isChecked());
        enditor.putBoolean(ANDPY_CONFS_VIBRATE_KEY, mVibrate = vibrate.isChecked());
        // The skin choice is stored as a string, which NdInput parses back to an int.
        enditor.putString(SKIN_KEY, skin_key.getValue());
        enditor.commit();
    }

    public static boolean getKeySound() {
        return mKeySound;
    }

    public static void setKeySound(boolean value) {
        mKeySound = value;
    }

    public static boolean getVibrate() {
        return mVibrate;
    }

    public static void setVibrate(boolean value) {
        mVibrate = value;
    }

    /**
     * Builds the built-in skin from this app's own keyboard XML resources and adds it to SkinMap
     * at position 0.
     */
    public static void initSkinList(Context ctx) {
        SkinMap.SkinBean bean = new SkinMap.SkinBean();
        bean.context = ctx;
        bean.title = ctx.getString(R.string.default_skin);
        bean.pinyin_id = R.xml.pinyin;
        bean.english_id = R.xml.english;
        bean.englishx_id = R.xml.englishx;
        bean.english_num_id = R.xml.english_num;
        bean.englishx_num_id = R.xml.englishx_num;
        bean.http_id = R.xml.http;
        bean.biaoqing_id = R.xml.biaoqing;
        bean.digital_id = R.xml.digital;
        SkinMap.add(0, bean);
    }

    public static void updateSkinList(Context ctx) {
        // Everything is cleared first so packages that are gone no longer appear.
        SkinMap.clearMap();
        ids.clear();
        SkinMap.clearList();
        initSkinList(ctx);

        // Each activity handling the skin action contributes its package name; a package with
        // several such activities is added once per activity.
        Intent skin = new Intent(INTENT_SKIN_HOME);
        List<ResolveInfo> apps = ctx.getPackageManager()
                .queryIntentActivities(skin, 0);
        if (apps != null && apps.size() > 0) {
            for (ResolveInfo app : apps) {
                ids.add(app.activityInfo.packageName);
            }
        }
        Log.v("**packageName's size**", ids.size() + "");
        for (int i = 0; i < ids.size(); i++) {
            Log.v("packageName", ids.get(i) + "");
            SkinMap.SkinBean bean = new SkinMap.SkinBean();

            try {
                // A package context gives access to that package's resources; CONTEXT_INCLUDE_CODE
                // with CONTEXT_IGNORE_SECURITY asks Android to load its code even when it could
                // otherwise refuse.
                foreignCtx = ctx.createPackageContext(ids.get(i),
                        Context.CONTEXT_INCLUDE_CODE
                                | Context.CONTEXT_IGNORE_SECURITY);
            } catch (Exception e) {
                // On failure the method returns, so this package and all later ones are left out
                // of SkinMap.
                return;

            }
            bean.context = foreignCtx;
            if (foreignCtx == null) {
                Log.v("$$$$$$$$$$$$", "ctx is null!");
            }

            // Resources are looked up by name inside the skin package; getIdentifier returns 0 for
            // any name the package does not define.
            bean.title = foreignCtx.getString(foreignCtx.getResources()
                    .getIdentifier("skin_name", "string", ids.get(i)));

            bean.pinyin_id = foreignCtx.getResources().getIdentifier("pinyin",
                    "xml", ids.get(i));
            bean.english_id = foreignCtx.getResources().getIdentifier("english",
                    "xml", ids.get(i));
            bean.englishx_id = foreignCtx.getResources().getIdentifier(
                    "englishx", "xml", ids.get(i));
            bean.english_num_id = foreignCtx.getResources().getIdentifier(
                    "english_num", "xml", ids.get(i));
            bean.englishx_num_id = foreignCtx.getResources().getIdentifier(
                    "englishx_num", "xml", ids.get(i));
            bean.biaoqing_id = foreignCtx.getResources().getIdentifier(
                    "biaoqing", "xml", ids.get(i));
            bean.http_id = foreignCtx.getResources().getIdentifier("http",
                    "xml", ids.get(i));
            bean.digital_id = foreignCtx.getResources().getIdentifier("digital",
                    "xml", ids.get(i));
            // Offset by one so the built-in skin keeps position 0.
            SkinMap.add(i + 1, bean);
            Log.v("***map's size:***", SkinMap.mapSize() + "");
        }

    }

    /**
     * Clears only the package names; NdInput clears SkinMap's list and map itself.
     */
    public static void clearList() {
        ids.clear();
    }

}
