package com.pelvoria.popular.freerings.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.data.model.AppResponse
import com.pelvoria.popular.freerings.data.model.Keyword
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Lists on screen whose data arrives or is replaced: the keyword chips of the search tab, the
 * exit dialog's more apps and the home list's top collections show the rows they were given.
 */
@RunWith(RobolectricTestRunner::class)
class ListAdaptersTest {
    private fun lay(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    private fun shown(adapter: RecyclerView.Adapter<*>): RecyclerView =
        RecyclerView(RuntimeEnvironment.getApplication()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            lay(this)
        }

    /** Each row's text: a keyword chip is its text, a more-app row has its app's name. */
    private fun texts(list: RecyclerView): List<String> = (0 until list.childCount).map {
        val row = list.getChildAt(it)
        (row as? TextView ?: row.findViewById<TextView>(R.id.titleMoreApp)!!).text.toString()
    }

    @Test
    fun aReplacedListShowsItsNewRows() {
        val keywords = KeywordsAdapter()
        val chips = shown(keywords)
        keywords.setKeywordsList(listOf("rock", "pop", "jazz").mapIndexed { i, name -> Keyword("$i", name) })
        lay(chips)
        keywords.setKeywordsList(listOf(Keyword("0", "piano"), Keyword("1", "bell")))
        lay(chips)
        assertEquals(listOf("piano", "bell"), texts(chips))

        val apps = MoreAppAdapter(MainScope())
        val rows = shown(apps)
        apps.setMoreAppList(listOf(AppResponse.App("1", "Wallpapers", "example.wallpapers", null)))
        lay(rows)
        apps.setMoreAppList(listOf("Clock", "Notes").map { AppResponse.App(it, it, "example.$it", null) })
        lay(rows)
        assertEquals(listOf("Clock", "Notes"), texts(rows))
    }

    @Test
    fun topCollectionsBeforeTheirDataShowNoRow() {
        // The screen size the rows are sized by, as the start-up stores it.
        AppUtils.initialize(RuntimeEnvironment.getApplication())
        val top = CollectionTopAdapter()
        top.setListCollectionTop(emptyList())
        assertEquals(0, shown(top).childCount)
    }
}
