/*
 * Shows a vertical list of menu entries fed by the view model's state, and turns taps on entries
 * into action URL requests. Once the view exists, two coroutines run under launchWhenStarted. One
 * collects adapter events and passes each tapped entry's URL, with its title as "label", to
 * actionUrlManager. The other applies each non-null state to the adapter and selects the item
 * matching the state's entry. Dependencies arrive through injectComponent, and the adapter and
 * view model are built lazily on first use.
 */
package com.raltalor.purple.android.ui.menu

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.lifecycle.launchWhenStarted
import com.raltalor.purple.android.menu.AppMenuHost
import com.raltalor.purple.android.menu.AppMenuSource
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.ComponentFragment
import injection.ViewModelFactory
import javax.inject.Inject
import mu.KLogging

class AppMenuFragment : ComponentFragment() {

    @Inject
    lateinit var appMenuManager: AppMenuSource

    @Inject
    lateinit var appResourcesManager: PurpleAppResourcesManager

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AppMenuFragmentViewModel>

    /**
     * Lazy because requireContext() throws until the fragment is attached; it is first touched in
     * onCustomViewCreated.
     */
    private val menuAdapter by lazy {
        MenuAdapter(requireContext(), appMenuManager, appResourcesManager)
    }

    /**
     * Built on first access through the injected factory and scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AppMenuFragmentViewModel::class.java)
    }

    private var recyclerView: RecyclerView? = null

    private fun closeMenuActivity() {
        (activity as? AppMenuHost)?.isEnabled
    }

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreateCustomView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_menu, container, false)

    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCustomViewCreated(view, savedInstanceState)
        val context = context
        recyclerView = view.findViewById<RecyclerView>(R.id.fragment_menu_recycler_view).apply {
            adapter = menuAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        launchWhenStarted {
            menuAdapter.events.collect { event ->
                when (event) {
                    is MenuAdapter.Event.Item -> {
                        when (val item = event.item) {
                            is MenuAdapterItem -> {
                                val menuItem = item.entry
                                val actionUrl = menuItem.url
                                // A missing or blank URL skips only this event, since the return
                                // leaves just the collect lambda and later taps are still handled.
                                if (actionUrl.isNullOrBlank()) return@collect
                                // The title falls back to an empty string, so the label attribute
                                // is always present.
                                val result = actionUrlManager.handleActionUrl(
                                    ActionUrl(
                                        uri = Uri.parse(actionUrl),
                                        attributes = mapOf("label" to (menuItem.title ?: ""))
                                    )
                                )
                                // Only a true result from handleActionUrl schedules
                                // closeMenuActivity, posted 150 ms later on the fragment's view.
                                if (result) {
                                    view.postDelayed({
                                        closeMenuActivity()
                                    }, 150)
                                }
                            }
                        }
                    }
                }
            }
        }
        launchWhenStarted {
            viewModel.state.collect { state ->
                if (state != null) {
                    menuAdapter.setItems(state.items)
                    // Items are set first so the lookup searches the new list. An item matches
                    // when its id equals the state entry's url: an entry url "a/b" selects the
                    // item with id "a/b". With no match, or no entry, the selection is cleared.
                    val possibleSelectedEntry = state.entry?.let { entry ->
                        menuAdapter.items.firstOrNull { it.id == entry.url }
                    }
                    if (possibleSelectedEntry != null) {
                        menuAdapter.select(possibleSelectedEntry)
                    } else {
                        menuAdapter.clearSelection()
                    }
                }

            }
        }
    }

    override fun getActionBarConfig(): ActionBarConfig? = null

    companion object : KLogging()
}
