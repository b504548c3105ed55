/*
 * Callback contract through which the storytelling view reports lifecycle, purchase and
 * engine-action events to whatever implements it.
 */
package app.injection

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction

interface StorytellingListener {

    fun onStorytellingLoaded()

    fun onContentClosed()

    fun onReloadRequested()

    fun onPurchaseStateChanged(purchased: Boolean)

    fun onStorytellingAction(storytellingAction: StorytellingAction)
}
