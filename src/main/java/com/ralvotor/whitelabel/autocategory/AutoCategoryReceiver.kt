/*
 * Handles the category-sync broadcast by subscribing push topics for categories named in a
 * received score table. Each time it runs, a fresh AutoCategoryManager first resubscribes every id
 * remembered from earlier broadcasts, then each new key, and finally saves the collected changes
 * once.
 */
package com.ralvotor.whitelabel.autocategory

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mediology.storyviewtracker.broadcast.BroadcastConstant
import com.ralvotor.whitelabel.other.logging.DebugLog
import java.util.HashSet
import java.util.LinkedHashMap

class AutoCategoryReceiver : BroadcastReceiver() {

    private val tag: String = "AutoCategoryReceiver"

    companion object {
        /**
         * Shared by all receiver instances for as long as the process lives. It only grows here.
         */
        private val categoryIds = HashSet<String>()

        fun getCategoryIds():HashSet<String>{
            return categoryIds
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        DebugLog.logDebugTagged(tag, "onReceive()")

        // The action must equal the package name followed by the constant. Any other action is
        // ignored.
        if (intent?.action == context?.packageName + BroadcastConstant.SVT_LIB_SYNC_CATEGORY) {
            handleCategoryScore(context,intent!!)
        }
    }

    private fun handleCategoryScore(context: Context?, intent: Intent) {
        DebugLog.logDebugTagged(tag, "getCategoryScore()")

        // The extras must hold a Bundle "categoryScore" containing a serializable "catTable";
        // otherwise the !! or a cast throws.
        val bundle = intent.extras!!.get("categoryScore") as Bundle
        val map = bundle.getSerializable("catTable") as LinkedHashMap<String, String>

        // A new manager per broadcast means the comma lists start empty each time.
        val autoCategoryManager = AutoCategoryManager()
        autoCategoryManager.init(context)
        // subscribe again to the categories received earlier
        for (category in categoryIds) {
            autoCategoryManager.subscribeCategory(context,category)
        }

        // The score values are only logged. Only the keys are remembered and subscribed.
        for ((key, value) in map) {
            DebugLog.logDebugTagged(tag, " map key:$key,map value:${value.toString()}")
            categoryIds.add(key)
            autoCategoryManager.subscribeCategory(context,key)
        }
        autoCategoryManager.saveSubscriptions(context)
    }
}
