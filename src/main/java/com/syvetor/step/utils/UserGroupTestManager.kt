/*
 * Keeps one user group string in a lazily created singleton, loading it from AppStateCache on
 * first read and saving non-null values back; isTestGroup hands the current group to KeyValidator.
 */
package com.syvetor.step.utils

import unnamed.AppStateCache
import unnamed.KeyValidator

class UserGroupTestManager private constructor() {
    companion object {
        private val userGroupTestManager by lazy { UserGroupTestManager() }
        fun getInstance() : UserGroupTestManager {
            return userGroupTestManager
        }
    }

    private var userGroup: String? = null;

    private  fun isGroupValid(group: String?) : Boolean {
        return  KeyValidator.isValid(group)
    }

    fun isTestGroup() : Boolean {
        return isGroupValid(getUserGroup())
    }

    fun setUserGroup(group: String?) {
        userGroup = group
        // A null group clears only the in-memory value, so the next getUserGroup reloads the
        // cached one.
        if (group != null) {
            AppStateCache.setWallpaperEnabled(group)
        }
    }

    fun getUserGroup() : String? {
        // While the cache also yields null, every call reads it again.
        if (userGroup == null) {
            userGroup = AppStateCache.getWallpaperEnabled()
        }
        return userGroup
    }

}
