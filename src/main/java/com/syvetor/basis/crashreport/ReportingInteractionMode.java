/*
 * Ordinals are 0 SILENT, 1 TOAST, 2 NOTIFICATION.
 */
package com.syvetor.basis.crashreport;

/**
 * How the crash handler tells the user about a crash: not at all, by toast, by notification.
 */
public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION
}
