/*
 * Subscribes and unsubscribes push topics for app categories, keeps a local row for each
 * subscribed category in BookmarkStore, and collects comma-separated lists of what changed so they
 * can be handed to SubscriptionStore. init must run first, because pushManager and
 * sharedPreferencesPush are lateinit and only init sets them. After that, subscribeCategory and
 * unsubscribeCategory append to the four string fields, and saveSubscriptions trims and stores
 * those fields. Both directions look up the endpoint ARN in the PushManager-named preferences
 * under the key name plus topic ARN.
 */
package com.ralvotor.whitelabel.autocategory

import android.content.Context
import android.content.SharedPreferences
import com.ralvotor.whitelabel.FeedActivities.BookmarkStore
import com.ralvotor.whitelabel.FeedActivities.MainActivityNewDesign
import com.ralvotor.whitelabel.awsPush.PushClient
import com.ralvotor.whitelabel.awsPush.manager.PushManager
import com.ralvotor.whitelabel.awsPush.manager.TopicSubscription
import com.ralvotor.whitelabel.feed.AppConfig
import com.ralvotor.whitelabel.other.helper.Helper
import com.ralvotor.whitelabel.other.helper.SubscriptionStore

class AutoCategoryManager {
    private val tag: String = "AutoCategoryReceiver"

    /**
     * Cleared by init and extended by subscribeTopic with every topic it checks, whether or not a
     * subscription follows.
     */
    private var topicArns: ArrayList<String>? = ArrayList<String>()


    /**
     * Replaced on each unsubscribeCategory call with the rows currently in the subscription table.
     */
    private var storedSubscriptions: ArrayList<StoredSubscription>? = ArrayList<StoredSubscription>()

    /**
     * These four fields grow as entries each followed by a comma, such as "Sports,News,".
     * saveSubscriptions removes only the final comma.
     */
    private var subscribedNames : String = ""
    private var subscribedCategoryIds : String = ""
    private var unsubscribedTopicArns : String = ""
    private var unsubscribedCategoryIds : String = ""
    /**
     * Reading either field before init has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pushManager: PushManager
    lateinit var sharedPreferencesPush : SharedPreferences

    /**
     * Ignores both outcomes, because subscribeTopic has already written the local row before
     * subscribing.
     */
    class EmptySubscribeCallback : PushManager.PushCallback {
        override fun onSuccess() {
        }
        override fun onFailure() {
        }
    }

    /**
     * Deletes the row with this name only after a successful unsubscribe. On failure the row is
     * kept, so a later unsubscribeCategory will still find it.
     */
    class UnsubscribeCallback(private val context: Context, private val name:String) : PushManager.PushResultCallback {
        override fun onSuccess(){
            val bookmarkStore = BookmarkStore.getInstance(context)
            bookmarkStore.open()
            bookmarkStore.delete(BookmarkStore.SUBSCRIPTION_TABLE, name)
            bookmarkStore.close()
        }

        override fun onFailure() {

        }
    }

    /**
     * Builds the preferences key from the name and the topic, e.g. "Sports" and "T1" give
     * "SportsT1". If no endpoint is stored under that key, an empty string is used.
     */
    private fun subscribeTopic(categoryId: String, topicArn:String, name:String, context: Context?) {
        val namePlusArn = name+topicArn
        val endpointArn = sharedPreferencesPush.getString(namePlusArn, "")
        val sub = TopicSubscription(topicArn, endpointArn)
        topicArns?.add(topicArn)

        // The lists, the database and the push call are touched only for a topic that is not
        // already subscribed.
        if (!sub.isSubscribed()) {
            subscribedNames += "$name,"
            subscribedCategoryIds += "$categoryId,"
            val bookmarkStore = BookmarkStore.getInstance(context)
            bookmarkStore.open()
            // Checking by category id keeps one row per category even when this runs repeatedly.
            if (!bookmarkStore.contains(categoryId)) {
                //insert entry in db with category data
                bookmarkStore.insert(name, topicArn, categoryId)
            }
            bookmarkStore.close()
            // Passes the same key that was used to read the endpoint above.
            pushManager.subscribe(sub, namePlusArn, EmptySubscribeCallback())
        }
    }

    /**
     * The context must be non-null, or the !! throws before anything is set.
     */
    fun init(context: Context?){
        topicArns!!.clear()
        sharedPreferencesPush = context!!.getSharedPreferences(PushManager::class.java.name, Context.MODE_PRIVATE)
        PushClient.init(context)
        pushManager = PushClient.getInstance().pushManager
    }

    /**
     * Any exception during the scan is printed and swallowed, so a caller looping over many ids
     * carries on with the next one.
     */
    fun subscribeCategory(context: Context?,catID: String){
        // subscribe to the first category or subcategory with this id and a valid topic
        try {
            val homeConfig = AppConfig.getInstance(context).sectionConfig.homeConfig
            // the first entry is skipped when the home section is enabled
            for (i in (if (homeConfig != null && homeConfig.enabled) 1 else 0) until MainActivityNewDesign.allCategories.size) {
                //case-> the category itself matches
                if (MainActivityNewDesign.allCategories[i].categoryId.equals(catID) && Helper.isValid(
                        MainActivityNewDesign.allCategories[i].topicArn
                    )
                ) {
                    val categoryId = MainActivityNewDesign.allCategories[i].categoryId
                    val topicArn = MainActivityNewDesign.allCategories[i].topicArn
                    val name = MainActivityNewDesign.allCategories[i].categoryName
                    subscribeTopic(categoryId,topicArn,name,context)
                    // Stops the whole scan after the first top-level match.
                    break
                } else {
                    //case-> look for a matching subcategory
                    if (MainActivityNewDesign.allCategories[i].subCategories.size > 0) {
                        for (k in MainActivityNewDesign.allCategories[i].subCategories.indices) {
                            if (MainActivityNewDesign.allCategories[i].subCategories[k].categoryId.equals(catID) && Helper.isValid(
                                    MainActivityNewDesign.allCategories[i].subCategories[k].topicArn
                                )
                            ) {
                                val categoryId = MainActivityNewDesign.allCategories[i].subCategories[k].categoryId
                                val topicArn = MainActivityNewDesign.allCategories[i].subCategories[k].topicArn
                                val name = MainActivityNewDesign.allCategories[i].subCategories[k].categoryName
                                subscribeTopic(categoryId,topicArn,name,context)
                                // Leaves only the subcategory loop. The outer loop then moves on
                                // to the next top-level category.
                                break
                            }
                        }
                    }
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Turns "Sports,News," into "Sports,News". The fields are not reset afterwards, so calling
     * this again on the same instance saves the same lists.
     */
    fun saveSubscriptions(context: Context?){
        if (Helper.isValid(subscribedNames) && subscribedNames.endsWith(",")) {
            subscribedNames = subscribedNames.substring(0, subscribedNames.length - 1)
        }
        if (Helper.isValid(subscribedCategoryIds) && subscribedCategoryIds.endsWith(",")) {
            subscribedCategoryIds = subscribedCategoryIds.substring(0, subscribedCategoryIds.length - 1)
        }
        if (Helper.isValid(unsubscribedTopicArns) && unsubscribedTopicArns.endsWith(",")) {
            unsubscribedTopicArns = unsubscribedTopicArns.substring(0, unsubscribedTopicArns.length - 1)
        }
        if (Helper.isValid(unsubscribedCategoryIds) && unsubscribedCategoryIds.endsWith(",")) {
            unsubscribedCategoryIds = unsubscribedCategoryIds.substring(0, unsubscribedCategoryIds.length - 1)
        }
        // Nothing is written when all four lists are empty.
        if (Helper.isValid(subscribedNames) || Helper.isValid(subscribedCategoryIds) || Helper.isValid(unsubscribedTopicArns) || Helper.isValid(
                unsubscribedCategoryIds
            )
        ) {
            SubscriptionStore.getInstance(context).save(subscribedNames, subscribedCategoryIds, unsubscribedTopicArns, unsubscribedCategoryIds)
        }
    }

    /**
     * Reads every stored subscription, then requests an unsubscribe for each row whose category id
     * equals unSubCatId. The row is removed later, by UnsubscribeCallback.
     */
    fun unsubscribeCategory(mainContext: Context, unSubCatId: String) {
        val bookmarkStore = BookmarkStore.getInstance(mainContext)
        bookmarkStore.open()
        storedSubscriptions = bookmarkStore.getSubscriptions(BookmarkStore.SUBSCRIPTION_TABLE)
        bookmarkStore.close()
        if (storedSubscriptions?.size!! > 0 ) {
            //unsubscribe every stored subscription of this category
            for (i in storedSubscriptions!!.indices) {
                val name = storedSubscriptions!![i].getName()
                val topicArn = storedSubscriptions!![i].getTopicArn()
                val categoryId = storedSubscriptions!![i].getCategoryId()
                // If several rows share this category id, each of them is unsubscribed and
                // appended to the lists.
                if (unSubCatId == categoryId){
                    val endpointArn = sharedPreferencesPush.getString(name + topicArn, "")
                    unsubscribedTopicArns += "$topicArn,"
                    unsubscribedCategoryIds += "$categoryId,"
                    pushManager.unsubscribe(endpointArn, name + topicArn, UnsubscribeCallback(mainContext, name))
                }
            }
        }
    }



}
