/*
 * Decides whether an ad placement may be shown, using per-placement rules that arrive as a JSON
 * list. Calling updateCache parses the JSON into the in-memory map at once and writes the raw JSON
 * to MMKV on a background executor. Calling getCache, on first use after startup, rebuilds the map
 * from that stored JSON. Then canShowAd looks up the rule for a placement and allows the ad only
 * while the days since registration stay below the rule's day count and the launch count stays
 * within its limit.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdDisplayLimiter {

	// 规则以 JSON 列表下发，每条包含广告位、用户分组和 dayAndTimes（天数与启动次数）

	private final static String prefixKey = StringDecoder.decode(new byte[] {}, new byte[] {});
	private final static String cacheKey = StringDecoder.decode(new byte[] {}, new byte[] {});
	private final static String logTag = StringDecoder.decode(new byte[] {}, new byte[] {}) + AdDisplayLimiter.class.getSimpleName();

	/**
	 * Filled by fastjson, which maps each JSON object onto these public fields through the names
	 * in the JSONField annotations.
	 */
	public static class AdRule {

		@JSONField(name = "adPlacement")
		public String adPlacement;

		@JSONField(name = "userGroup")
		public String userGroup;

		@JSONField(name = "dayAndTimes")
		public String dayAndTimes;

		/**
		 * Splits the group list on a decoded separator, so one rule can name several user groups;
		 * returns null when the rule has no group field.
		 */
		public String[] getUserGroups() {
			if (userGroup != null) {
				return userGroup.split(StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return null;
		}
	}

	/**
	 * The instance is created when Holder is first initialised, so the JVM's class-initialisation
	 * locking makes creation lazy and single.
	 */
	public static final class Holder {

		private final static AdDisplayLimiter instance = new AdDisplayLimiter();

		private Holder() {
			super();
		}

		public static AdDisplayLimiter getInstance() {
			return instance;
		}
	}

	public static AdDisplayLimiter getInstance() {
		return Holder.getInstance();
	}

	/**
	 * Keyed by adPlacement; null means no rule list has been loaded, so getCache retries the
	 * stored JSON on each call until a load succeeds.
	 */
	private Map<String, AdRule> cache;
	private final MMKV store;

	private AdDisplayLimiter() {
		store = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[] {}, new byte[] {}));
		cache = null;
	}

	private Map<String, AdRule> getCache() {
		if (cache == null) {
			String localCache = store.decodeString(cacheKey, "");
			loadCache(localCache);
		}
		return cache;
	}

	private void loadCache(String json) {
		// Without an OAID the method returns before touching the map, so any previously loaded
		// rules stay in effect.
		String oaid = DeviceInfoBuilder.getOaidOrFallback(AppHelper.getApplication());
		if (TextUtils.isEmpty(oaid)) {
			return;
		}

		if (json != null) {
			try {
				List<AdRule> rules = JSON.parseArray(json, AdRule.class);
				if (rules != null) {
					// The new map replaces the old one before the loop runs, so an exception
					// thrown part-way leaves only the rules added so far.
					cache = new HashMap<String, AdDisplayLimiter.AdRule>();
					for (AdRule rule : rules) {
						String[] userGroups = rule.getUserGroups();
						for (String userGroup : userGroups) {
							// A rule is kept if any one of its groups passes the validator; a
							// later rule for the same placement replaces an earlier one.
							if (KeyValidator.isValid(userGroup)) {
								cache.put(rule.adPlacement, rule);
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	private void saveCache(String json) {
		// Failures are swallowed, so a write error only loses persistence; the in-memory rules
		// already loaded are unaffected.
		try {
			store.encode(cacheKey, json);
		} catch (Exception e) {
		}
	}

	// 在 rangeDay 天内：maxTimes 为 -1 时总可展示，否则启动次数不超过 maxTimes 时可展示
	public boolean canShowAd(String adPlacement) {
		StringDecoder.decode(new byte[] {}, new byte[] {});

		String tag = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

		);
		// No loaded rules, or an empty rule list, means no ad is shown.
		Map<String, AdRule> items = getCache();
		if (items == null) {
			String msg1 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

			);
			String msg2 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

			);

			StringDecoder.decode(new byte[] {}, new byte[] {});
			return false;
		} else if (items.isEmpty()) {
			String msg1 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

			);
			String msg2 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

			);

			StringDecoder.decode(new byte[] {}, new byte[] {});
			return false;
		}
		if (items.containsKey(adPlacement)) {
			AdRule item = items.get(adPlacement);
			if (item != null) {
				String msg1 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

				);
				String longVal = item.dayAndTimes;

				try {
					// dayAndTimes must hold two integers; a missing second part or a non-number
					// throws, and the catch below then returns false.
					String[] arr = longVal.split(StringDecoder.decode(new byte[] {}, new byte[] {}));
					int rangeDay = Integer.parseInt(arr[0]);
					int maxTimes = Integer.parseInt(arr[1]);

					String msg2 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {})

							+ rangeDay;
					String msg23 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {})

							+ maxTimes;

					UserInfo2 userInfo = ComponentManager.Companion.getInstance().getAccountService().getUserInfo();
					// Without user info the registration time is taken as now, so the span starts
					// at the current moment.
					long registerTime = userInfo != null ? userInfo.registerTime : System.currentTimeMillis();
					long daysAfterFirstRun = DateUtils2.daysBetween(registerTime, System.currentTimeMillis());
					String msg3 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {})

							+ daysAfterFirstRun + StringDecoder.decode(new byte[] {}, new byte[] {}

					);
					// Example: with parts 7 and 3, on day 2 a launch count of 3 shows the ad, a
					// count of 4 does not, and from day 7 onward nothing shows.
					if (daysAfterFirstRun < rangeDay) {
						String msg_days = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {})

								+ daysAfterFirstRun;
						if (maxTimes == -1) {
							String msg3_alwaysShow = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {})

									+ maxTimes;
							String msg4_alwaysShow = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

							);

							StringDecoder.decode(new byte[] {}, new byte[] {});
							return true;
						}

						long launchCount = UserPreferences.getLaunchCount();
						String msgLaunchCount = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {})

								+ launchCount
								+ StringDecoder.decode(new byte[] {}, new byte[] {}

						);

						// The limit is inclusive, so the launch equal to maxTimes still shows the
						// ad.
						if (launchCount <= maxTimes) {
							String msg5 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {})

									+ maxTimes;
							String msg6 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

							);

							StringDecoder.decode(new byte[] {}, new byte[] {});
							return true;
						}

						String msg5 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {})

								+ daysAfterFirstRun;
						String msg6 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

						);

						StringDecoder.decode(new byte[] {}, new byte[] {});
						return false;
					}

					String msg3_notShow = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {})

							+ daysAfterFirstRun;
					String msg4_notShow = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

					);

					StringDecoder.decode(new byte[] {}, new byte[] {});
					return false;
				} catch (Exception e) {
					String msg3 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

					) + e.toString();
					String msg4 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

					);

					StringDecoder.decode(new byte[] {}, new byte[] {});
					return false;
				}
			} else {
				String msg1 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

				);
				String msg2 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

				);

				StringDecoder.decode(new byte[] {}, new byte[] {});
				return false;
			}
		} else {
			String msg1 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

			);
			String msg2 = adPlacement + StringDecoder.decode(new byte[] {}, new byte[] {}

			);

			StringDecoder.decode(new byte[] {}, new byte[] {});
			return false;
		}
	}

	/**
	 * Empty input is ignored, keeping both the current rules and the stored copy.
	 */
	public void updateCache(String json) {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		// The rules are parsed on the calling thread so they apply immediately; the raw JSON is
		// saved afterwards even if parsing failed.
		loadCache(json);

		BackgroundExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				saveCache(json);
			}
		});
	}
}
