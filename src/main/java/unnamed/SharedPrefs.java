/*
 * Wraps an Android SharedPreferences file together with one shared Editor, so put calls only stage
 * changes until commitNow, commit2 or clear2 writes them. Wrappers come from openPrefs, which
 * returns null for a null context or on failure. The getInstance singleton and the four open
 * methods each pass a file name built by StringDecoder. Getters fall back to the caller's default
 * when no file is open, and clearAll also wipes MMKV storage and all WebView web storage.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebStorage;

import java.util.Map;
import java.util.Set;

public final class SharedPrefs {
    /**
     * volatile for the double-checked lock in getInstance.
     */
    private static volatile SharedPrefs instance;
    private SharedPreferences prefs;
    /**
     * Shared by every put call and set in openPrefs, or later by clear2 and ensureEditor, so
     * staged changes collect here until one of the commit methods runs.
     */
    private SharedPreferences.Editor editor;

    private SharedPrefs(){

    }

    private static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * The first caller's context wins; if openPrefs returns null, instance stays null and the next
     * call tries again.
     */
    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = openPrefs(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    public static SharedPrefs openSecondaryPrefs(Context context) {
        return openPrefs(context, StringDecoder.decode(new byte[]{},new byte[]{}), Context.MODE_PRIVATE);
    }

    /**
     * Returns null instead of throwing when the context is null or when getSharedPreferences or
     * edit throws, so callers must check the result.
     */
    public static SharedPrefs openPrefs(Context context, String name, int mode) {
        SharedPrefs sp = null;
        try {
            if(context == null) return null;
            sp = new SharedPrefs();
            sp.prefs = context.getSharedPreferences(name, mode);
            sp.editor = sp.prefs.edit();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sp;
    }

    public static SharedPrefs openPrimaryPrefs(Context context) {
        return openPrefs(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static SharedPrefs openTertiaryPrefs(Context context) {
        return openPrefs(context, StringDecoder.decode(new byte[]{},new byte[]{}), Context.MODE_PRIVATE);
    }

    public static SharedPrefs openQuaternaryPrefs(Context context){
        return openPrefs(context , StringDecoder.decode(new byte[]{},new byte[]{}),Context.MODE_PRIVATE);
    }

    /**
     * Clears the tertiary, quaternary and primary stores in that order, then MMKV and web storage;
     * a null wrapper from openPrefs stops the sequence with a NullPointerException.
     */
    public static void clearAll(Context context) {
        openTertiaryPrefs(context).clear2();
        openQuaternaryPrefs(context).clear2();
        openPrimaryPrefs(context).clear2();
        MmkvManager.getInstance().clearAll();
        clearWebStorage();
    }

    public static void clearDefaultPrefs(){
        openPrimaryPrefs(AppHelper.getApplication());
        openTertiaryPrefs(AppHelper.getApplication());
        openQuaternaryPrefs(AppHelper.getApplication());
    }

    /**
     * commit runs synchronously on the AdTaskRunner thread rather than the caller's; since the
     * editor is shared, puts staged before the task runs are included.
     */
    private static void commitInBackground(final SharedPreferences.Editor editor) {
        AdTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    public int getInt(String key, int defValue) {
        return prefs != null ? prefs.getInt(key, defValue) : defValue;
    }

    public void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
        }
    }

    public long getLong(String key, long defValue) {
        return prefs != null ? prefs.getLong(key, defValue) : defValue;
    }

    /**
     * Needs prefs to be set, which holds for every wrapper returned by openPrefs;
     * unregisterListener, getAll and remove2 rely on the same condition.
     */
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs != null ? prefs.getBoolean(key, defValue) : defValue;
    }

    /**
     * 清空全部数据并同步提交
     * 尚无Editor时先创建一个
     */
    public void clear2() {
        // On commit, Editor.clear is applied before any staged puts, so values put earlier through
        // this wrapper are written again after the wipe.
        if (editor != null) {
            editor.clear().commit();
        } else {
            if (prefs != null) {
                editor = prefs.edit();
                editor.clear().commit();
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    public void ensureEditor() {
        // Does nothing when an editor already exists or no file is open.
        if(editor == null && prefs != null){
            editor = prefs.edit();
        }
    }

    public String getString(String key, String defValue) {
        return prefs != null ? prefs.getString(key, defValue) : defValue;
    }

    public void putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
        }
    }

    /**
     * 在一个线程中commit
     */
    public void commit2() {
        // The caller gets no commit result; commitNow gives a synchronous boolean instead.
        if (editor != null) {
            commitInBackground(editor);
        }
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public float getFloat(String k, float defV) {
        return prefs != null ? prefs.getFloat(k, defV) : defV;
    }

    public boolean contains(String key) {
        // A null key returns false without querying prefs.
        if (prefs != null && key != null)
            return prefs.contains(key);
        else
            return false;
    }

    @TargetApi(11)
    public Set<String> getStringSet(String k, Set<String> defV) {
        return prefs != null ? prefs.getStringSet(k, defV) : defV;
    }

    public void putFloat(String k, float v) {
        if (editor != null) {
            editor.putFloat(k, v);
        }
    }

    @TargetApi(11)
    public void putStringSet(String k, Set<String> v) {
        if (editor != null) {
            editor.putStringSet(k, v);
        }
    }

    public boolean commitNow() {
        // false when no editor exists, otherwise the result of the synchronous write.
        return editor != null ? editor.commit() : false;
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public void remove2(String key){
        // Uses a fresh editor and commits at once, so changes staged on the shared editor are not
        // written by this call.
        prefs.edit().remove(key).commit();
    }

    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
        }
    }
}
