/*
 * Builds a debug panel whose entries let a tester report a typed step count, store a step value,
 * trigger step and log reports, toggle a persisted debug flag, request a location and open a step
 * information screen. createDebugModel creates seven items and appends them to one DebugModel.
 * Most item callbacks call into ProgressReporter, StepCounterService or LocationCenter, or into
 * the static helpers at the bottom. Those helpers read and write string properties through the
 * MediaStoreSettings singleton, so the panel's default values and its change handlers work on the
 * same stored settings.
 */
package com.syvetor.step.consts.debug;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.step.location.AddressBean;
import com.syvetor.step.location.LocationCenter;
import com.syvetor.step.step.StepCounterService;
import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItem;
import com.yao.guang.debugtools.model.subitem.DebugModelItemButtonFac;
import com.yao.guang.debugtools.model.subitem.DebugModelItemEditFac;
import com.yao.guang.debugtools.model.subitem.DebugModelItemSwitchFac;

import unnamed.AppHelper;
import unnamed.LocationCallback;
import unnamed.MediaStoreSettings;
import unnamed.ProgressReporter;
import unnamed.ActivityLauncher;
import unnamed.StringDecoder;

/**
 * Has only static members, so it keeps no per-instance state.
 */
public class InformationEdit {

    /**
     * These constants are decoded once, when the class is initialized.
     */
    private static final String PREF_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PREF_TITLE = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String PREF_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Builds new item objects on every call, and the stored step value used as an edit item's
     * initial text is read at that moment.
     */
    public static DebugModel createDebugModel() {
        // Edit item with empty initial text; a valid entry is sent to ProgressReporter as a step
        // count.
        DebugModelItem stepAddition = DebugModelItemEditFac.createJumpItem(
                new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                        "",
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                ) {
                    @Override
                    public boolean onChangeValue(Context context, String value) {

                        // Empty input is accepted and nothing is reported; non-empty input must
                        // fit an int, so "250" passes while "2.5" or "3000000000" shows an error
                        // toast and is rejected.
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                Integer.parseInt(value);
                            } catch (NumberFormatException e) {
                                ActivityLauncher.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return false;
                            }

                            // An entry of "250" becomes reportProgress(250, 250, ...); the success
                            // callback shows a toast, and the error callback shows a toast with
                            // the throwable's message appended. An exception thrown directly by
                            // the call is printed and the input is still accepted.
                            try {
                                int addition = Integer.parseInt(value);
                                ProgressReporter.getInstance().reportProgress(addition, addition,  aBoolean ->{
                                    ActivityLauncher.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }, throwable -> {
                                    ActivityLauncher.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable.getMessage());
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Acceptance does not depend on the report's outcome, which reaches only
                        // the callbacks.
                        return true;
                    }
                }
        );

        // Button that asks StepCounterService for the current step count and reports that count as
        // both arguments, so a reading of 1200 becomes reportProgress(1200, 1200, ...); exceptions
        // thrown by that call are swallowed.
        DebugModelItem uploadData = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        StepCounterService.Companion.getInstance().getCurrentStep(step -> {
                            try {
                                ProgressReporter.getInstance().reportProgress(step, step,  aBoolean ->{
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                }, throwable -> {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable.getMessage();
                                });
                            } catch (Exception e) {
                                // ignore
                            }
                        });
                    }
                });

        // The entered text is not used; any value change only triggers requestReport on
        // ProgressReporter, and the change is always accepted.
        DebugModelItem sendLog = new DebugModelItemEditFac()
                .createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        try {
                            ProgressReporter.getInstance().requestReport(aBoolean -> {
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + aBoolean.toString();
                            }, throwable -> {
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable.getMessage();
                            });
                        } catch (Exception e) {
                            // ignore
                        }
                        return true;
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String defaultValue() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });

        // Button that only opens StepDebugInformationActivity.
        DebugModelItem stepDebugInformationItem = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        StepDebugInformationActivity.start(context);
                    }
                });

        // Switch backed by the stored debug flag: its initial state comes from isDebugFlagOn, and
        // each toggle writes "true" or "false" through setDebugFlag, which isDebugFlagOn reads
        // back correctly.
        DebugModelItem debugFlagSettingItem = new DebugModelItemSwitchFac()
                .createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public void onChangeValue(Context context, boolean value) {
                        InformationEdit.setDebugFlag(Boolean.toString(value));
                        ActivityLauncher.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public boolean defaultValue() {
                        return isDebugFlagOn();
                    }

                    // The switch stays enabled at all times.
                    @Override
                    public boolean canClick() {
                        return true;
                    }
                });

        // Edit item seeded with the stored step value as decimal text, so a stored "42" shows "42"
        // and a missing or unparsable value shows "0".
        DebugModelItem setStepAdditionItem = DebugModelItemEditFac.createJumpItem(
                new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                        String.valueOf(getStoredInt()),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                ) {
                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        // Empty input is accepted without storing anything. Non-empty input must
                        // parse as a long, and the original text, not the parsed number, is
                        // stored. For example, "9999999999" passes this check and is stored, but
                        // getStoredInt then fails to parse it and returns 0.
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                Long.parseLong(value);
                                InformationEdit.setStepValue(value);
                            } catch (NumberFormatException e) {
                                ActivityLauncher.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return false;
                            }
                        }
                        return true;
                    }
                }
        );

        // Button that requests a location for the current top activity. On success the AddressBean
        // is shown as fastjson JSON in a short toast; on failure a short toast shows a prefix
        // followed by the error code.
        DebugModelItem testMakeLocations = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        LocationCenter.Companion.getInstance().requestLocation(ActivityUtils.getTopActivity(), true, true, new LocationCallback() {
                            @Override
                            public void onSuccess(AddressBean addressBean) {
                                ToastUtils.showShort(JSON.toJSONString(addressBean));
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode);
                            }
                        });
                    }
                });

        // Items are appended in a different order from the one they are declared in, so the panel
        // lists them in the order of these appendItem calls.
        return DebugModel.newDebugModel(AppHelper.getApplication(), StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )).appendItem(stepAddition).appendItem(setStepAdditionItem)
                .appendItem(uploadData)
                .appendItem(sendLog)
                .appendItem(debugFlagSettingItem)
                .appendItem(testMakeLocations)
                .appendItem(stepDebugInformationItem);
    }

    /**
     * Reads the stored step property with a default and parses it as an int. A
     * NumberFormatException, which Integer.parseInt also throws for a null string, is printed and
     * gives 0. For example, "42" gives 42, while "abc" or "9999999999" gives 0.
     */
    public static int getStoredInt() {
        try {
            String integer = MediaStoreSettings.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return Integer.parseInt(integer);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Stores any string as given; only isDebugFlagOn decides what counts as on.
     */
    public static void setDebugFlag(String text) {
        storeDebugFlag(text);
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case, so null, "yes" or "1"
     * count as off.
     */
    public static boolean isDebugFlagOn() {
        String on = MediaStoreSettings.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Boolean.parseBoolean(on);
    }

    private static void storeDebugFlag(final String text) {
        MediaStoreSettings.getInstance().putProperty(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                text
        );
    }

    /**
     * Stores the text without validation; the edit item calls this only after its long check
     * passes.
     */
    public static void setStepValue(String text) {
        storeStepValue(text);
    }

    /**
     * String.valueOf turns a null argument into the text "null", which getStoredInt then reads as
     * 0.
     */
    private static void storeStepValue(final String text) {
        MediaStoreSettings.getInstance().putProperty(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                String.valueOf(text)
        );
    }
}
