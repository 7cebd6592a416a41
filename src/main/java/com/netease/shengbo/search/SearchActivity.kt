/*
 * Hosts a tabbed search screen whose content comes from a SearchStrategy passed as a serializable
 * intent extra. The strategy supplies the tab titles, toolbar title, start page, hint and an
 * optional base fragment that is shown before any search is made. A query can come from the
 * toolbar SearchView or from the view model's internalSearchQuery. Either way it goes through
 * search, which records history, removes the base fragment, reveals the tabs and publishes a
 * SearchQuery. Switching pages republishes the last query with that page's type, and the history
 * is saved on pause.
 */
package com.netease.shengbo.search

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter

import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.cloudmusic.utils.InputMethodLeakUtil
import com.netease.cloudmusic.utils.ReflectUtils
import com.netease.cloudmusic.utils.ThemeUtils
import com.netease.cloudmusic.utils.TintDrawableHelper
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.cloudmusic.utils.UIUtil
import com.netease.shengbo.R
import com.netease.shengbo.base.TabActivityBase
import com.netease.shengbo.base.TabConfig
import com.netease.shengbo.immersive.PartyImmersiveConfig
import com.netease.shengbo.search.strategy.MainSearchStrategy
import com.netease.shengbo.search.strategy.SearchStrategy

open class SearchActivity : TabActivityBase() {
    /**
     * Created in onCreateInner; holds the search history and the live queries that the pages
     * observe.
     */
    private var searchHistory: SearchViewModel? = null
    /**
     * Found inside the SearchView in onCreateOptionsMenu; being lateinit, it must not be read
     * before the menu exists.
     */
    private lateinit var searchTextView: AutoCompleteTextView
    /**
     * Assigned in onCreate from the intent extra; the overrides that read it depend on that
     * assignment having happened.
     */
    private lateinit var strategy: SearchStrategy

    /**
     * Each page is built from the base class titles plus the strategy, so the strategy must
     * already be set.
     */
    override fun createPagerAdapter(): PagerAdapter {
        return SearchPagerAdapter(titles, strategy, supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // as? yields null both when the extra is absent and when it has another type; launch
        // stores null for any target other than Main.
        val strategyLocal = intent.getSerializableExtra(
                EXTRA_SEARCH_STRATEGY) as? SearchStrategy
        if (strategyLocal == null) {
            ToastHelper.showToast(R.string.errorMsg)
            finish()
            return
        }

        // The strategy is attached before onCreateInner because onCreateInner reads startPosition
        // from it.
        strategy = strategyLocal
        strategy.attach(this)

        onCreateInner(savedInstanceState)
    }

    override fun createConfig(): TabConfig {
        return super.createConfig().apply {
            tabTitlesId = strategy.tabContents
        }
    }

    override fun createImmersiveConfig(): PartyImmersiveConfig {
        return super.createImmersiveConfig().apply {
            title = strategy.title
            windowBackgroundDrawable = resources.getDrawable(R.drawable.background_main_search)
            toolbarIconColor = resources.getColor(R.color.theme)
            isLightStatusBar = false
        }
    }


    /**
     * Sets the layout, obtains the view model scoped to this activity, and moves to the strategy's
     * start page.
     */
    fun onCreateInner(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_search)

        searchHistory = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        val position = strategy.startPosition
        setCurrentPage(position, false)
        // A negative start position means there are no results yet, so the strategy's base
        // fragment fills searchPage and the tabs stay hidden until the first search. After
        // recreation the fragment manager restores that fragment under the same tag, so it is
        // added only on a fresh start.
        if (position < 0 && savedInstanceState == null) {
            strategy.initBaseFragment(this, supportFragmentManager, R.id.searchPage, BASE_FRAGMENT_TAG)
            tabLayout.visibility = View.GONE
            viewPager.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
         // Persists the history gathered by addHistory each time the screen leaves the foreground.
         searchHistory?.save()
    }

    private fun search(searchView: AutoCompleteTextView, input: String) {
        // Trimming makes "  abc " both record and query as "abc".
        val query = input.trim()
        searchHistory?.addHistory(query)
        val searchFragment = supportFragmentManager.findFragmentByTag(BASE_FRAGMENT_TAG)
        // The base fragment is removed by its tag. commitAllowingStateLoss avoids the exception a
        // plain commit throws once state has been saved.
        if (searchFragment != null) {
            supportFragmentManager.beginTransaction()
                    .remove(searchFragment).commitAllowingStateLoss()
        }

        searchView.dismissDropDown()
        // The box is rewritten only when trimming changed the text, and the cursor moves to the
        // end: " abc" becomes "abc" with the selection at 3.
        if (query != searchView.text.toString()) {
            searchView.setText(query)
            searchView.setSelection(query.length)
        }

        val current = viewPager.currentItem
        tabLayout.visibility = View.VISIBLE
        viewPager.visibility = View.VISIBLE

        // The query takes the type of the tab that is visible now, and setting the value notifies
        // the observers of searchQuery.
        searchHistory?.searchQuery?.value = SearchQuery(query, strategy.getTypeByPosition(current))
    }

    override fun onPageSelected(position: Int) {
        val search = searchHistory?.searchQuery?.value
        // Before the first search there is nothing to requery. After it, the same key is
        // republished with the type of the newly selected page.
        if (search != null) {
            searchHistory?.searchQuery?.value = SearchQuery(search.key, strategy.getTypeByPosition(position))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        val searchView = SearchView(this)
        menu?.apply {
            // android.R.id.custom identifies this item in the expand listener below.
            val searchItem = add(0, android.R.id.custom, 0, R.string.search_title).
                    setIcon(R.drawable.icon_search)
            MenuItemCompat.setActionView(searchItem, searchView)
            MenuItemCompat.setShowAsAction(searchItem,
                    MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            MenuItemCompat.setOnActionExpandListener(searchItem, object : MenuItemCompat.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    if (item.itemId == android.R.id.custom) {
                        // Expanding lets the strategy put its own fragment into searchPage under
                        // the shared tag.
                        strategy.onToolbarExpand(this@SearchActivity,
                                supportFragmentManager, R.id.searchPage, BASE_FRAGMENT_TAG)
                    }
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    // Collapsing the search view closes the whole screen, and returning false
                    // keeps the view from collapsing.
                    finish()
                    return false
                }
            })
           if (strategy.isExpandSearchView) {
               MenuItemCompat.expandActionView(searchItem)
           }
        }
        searchView.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The inner text field is looked up by name among the app's package resources. The cast
        // throws if no AutoCompleteTextView with that id is found.
        val id = resources.getIdentifier("search_src_text", "id", packageName)
        searchTextView = searchView.findViewById<View>(id) as AutoCompleteTextView
        searchTextView.hint = strategy.hint
        searchTextView.compoundDrawablePadding = DimensionUtils.dpToPx(5.33f)
        searchTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search, 0, 0, 0)
        // With a threshold of 1, the dropdown can appear after a single typed character.
        searchTextView.threshold = 1
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        searchTextView.setTextColor(searchTextView.resources.getColor(R.color.white_100))
        searchTextView.setHintTextColor(ThemeUtils.newColorStateList(this,
                searchTextView.resources.getColor(R.color.white_40),
                searchTextView.resources.getColor(R.color.white_60),
                searchTextView.resources.getColor(R.color.white_40)))

        // Reflection sets a private TextView field to recolor the cursor; if it fails, the trace
        // is printed and the default cursor stays.
        try {
            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.isAccessible = true
            f.set(searchTextView, R.drawable.toolbar_input_cursor_color)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        searchView.isSubmitButtonEnabled = false
        // Only a submit triggers a search. Text changes report true, so the SearchView does
        // nothing further with them.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                search(searchTextView, query)
                return true
            }
            override fun onQueryTextChange(newText: String): Boolean {
                return true
            }
        })

        // Queries posted to internalSearchQuery run through the same search path, so they also
        // fill the box and are added to the history.
        searchHistory?.internalSearchQuery?.observe(this, Observer<String> { query -> search(searchTextView, query)
        })

        val closeButtonImage = searchView.findViewById<ImageView>(R.id.search_close_btn)
        closeButtonImage.setImageDrawable(resources.getDrawable(R.drawable.icn_search_delete_42))
        closeButtonImage.setBackgroundResource(R.drawable.toolbarItemBackground)

        val searchPlate  = searchView.findViewById<LinearLayout>(R.id.search_plate)
        val input = searchView.findViewById<View>(R.id.search_src_text)
        input.setPadding(DimensionUtils.dpToPx(8f), input.paddingTop, input.paddingRight, input.paddingBottom)
        searchPlate.setPadding(0, searchPlate.paddingTop, searchPlate.paddingRight, searchPlate.paddingBottom)
        // The plate takes the input's height, and a radius of half that height rounds its ends: a
        // height of 32px gives a radius of 16px.
        searchPlate.layoutParams.height = input.layoutParams.height
        searchPlate.background = GradientDrawable().apply {
            setColor(resources.getColor(R.color.white_10))
            cornerRadius = input.layoutParams.height / 2f
        }

        val view = searchView.findViewById<View>(R.id.search_edit_frame)
        val frameLayoutParam: LinearLayout.LayoutParams = view.layoutParams as LinearLayout.LayoutParams
        frameLayoutParam.leftMargin = 0
        frameLayoutParam.rightMargin = DimensionUtils.dpToPx(10f)

        immersiveHelper.toolbar?.apply {
            // ensureCollapseButtonView runs first so that the mCollapseButtonView field exists
            // before it is read and recolored.
            ReflectUtils.invokeMethod(Toolbar::class.java, "ensureCollapseButtonView", null, this)
            (ReflectUtils.getField(Toolbar::class.java, this, "mCollapseButtonView") as? ImageButton)?.let {
                it.setImageResource(R.drawable.actionbar_back)
                TintDrawableHelper.configDrawableTheme(it.drawable, resources.getColor(R.color.theme))
            }
        }
        // Returning true shows the menu holding the search item.
        return true
    }

    override fun finish() {
        // The keyboard is hidden and the input-method leak is cleared on every finish, including
        // the one triggered by collapsing the search view.
        UIUtil.hideKeyboard(this)
        InputMethodLeakUtil.fixInputMethodManagerLeak(this)
        super.finish()
    }

    companion object {
        const val EXTRA_SEARCH_STRATEGY = "extra_search_strategy"
        const val BASE_FRAGMENT_TAG = "SearchFragmentTag"

        @JvmStatic
        fun launch(context: Context, target: Int) {
            val intent = Intent(context, SearchActivity::class.java)
            // With REORDER_TO_FRONT, an existing instance is brought forward; onCreate does not
            // run again for it, so the new extra is not read there.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            // Only SearchTarget.Main maps to a strategy; any other target stores null, which
            // onCreate rejects with an error toast.
            val strategy = when(target) {
                SearchTarget.Main -> { MainSearchStrategy() }
                else -> { null }
            }
            intent.putExtra(EXTRA_SEARCH_STRATEGY, strategy)
            context.startActivity(intent)
        }
    }
}
