/*
 * Holds one named flag whose boolean may be unset: matchesKey rejects an empty key before
 * comparing, and getEnabled reads an unset value as false.
 */
package unnamed;

import android.text.TextUtils;

public class FlagEntry {

	public String key;

	public Boolean enabled;

	public void setKey(String key) {
		this.key = key;
	}

	public boolean matchesKey(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		return TextUtils.equals(this.key, key);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean getEnabled() {
		return enabled != null ? enabled : false;
	}

	public boolean hasEnabled() {
		return enabled != null;
	}

}
