/*
 * Shows the rows of activity.getRecientes(): loadAnuncios either replaces every row or appends
 * only the new tail. Scroll callbacks record positions and state, and a fling within 25 rows of
 * the end calls loadMoreRecientes(). A swipe calls refreshRecientes(false), and onResume calls
 * refreshRecientes when the stored update time is over an hour old; both disable the list first.
 * RecentRefreshRunnable, posted one second after stopRefreshDelayed, enables the list again, and
 * so does an onResume that finds the data fresh. Row taps pass the adapter position to
 * openRecientesDetail.
 */
package com.valvivio.Valvivio.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.activities.MainActivity;
import com.valvivio.Valvivio.classes.AMSAnuncio;
import com.valvivio.Valvivio.classes.PreferencesHelper;

import java.util.Date;
import java.util.List;

/**
 * List of recent anuncios. It follows the same swipe refresh, paging on fling and one-hour
 * staleness rules as NearbyFragment, but makes its own refresh calls. getActivity() must return a
 * MainActivity.
 */
public class RecentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Package-private, like swipeRefresh, so RecentRefreshRunnable can enable the list again.
     */
    ListView listView;
    /**
     * Set in onCreateView; loadAnuncios only logs while it is null.
     */
    private com.valvivio.Valvivio.adapter.AnuncioAdapter adapter;
    /**
     * Updated by onScroll and onScrollStateChanged for maybeLoadMore; starting at 0, they allow no
     * load before the first scroll callbacks.
     */
    private int visibleItemCount,firstVisibleItem,totalItemCount,scrollState;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Example: with 60 rows the fling must start at row 35 or later (60 - 25); with 25 rows or
     * fewer, any fling with visible rows calls loadMoreRecientes().
     */
    private void maybeLoadMore() {
        // Near the end of the list while flinging: ask for more results
        if ((visibleItemCount > 0) && (scrollState == SCROLL_STATE_FLING) && (firstVisibleItem >= (totalItemCount - 25))) {
            Log.d("VALVIVIO","ENTRA EN ONSCROLL ABAJO");
            MainActivity activity = (MainActivity) getActivity();
            activity.loadMoreRecientes();
        }
    }

    /**
     * new Handler() uses the calling thread's Looper, so call this from a thread that has one;
     * RecentRefreshRunnable then runs there after 1000 ms.
     */
    public void stopRefreshDelayed() {
        // Keep spinning for 1 second
        Handler refreshHandler = new Handler();
        refreshHandler.postDelayed(new RecentRefreshRunnable(this), 1000);
    }

    /**
     * Seconds are truncated before the compare: 3,600,999 ms since the stored update gives 3600
     * and counts as fresh, while 3,601,000 ms gives 3601 and is stale.
     */
    public boolean isDataStale()
    {
        // El límite lo ponemos en 1 HORA
        Date updateDate = new Date(PreferencesHelper.getUpdateDate(this.getActivity()));
        Date currentDate = new Date();
        long diffMillis = currentDate.getTime() - updateDate.getTime();
        long diffSeconds = diffMillis / 1000;
        Log.d("VALVIVIO", "Diferencia en Segundos=" + (diffMillis/1000));

        if (diffSeconds > 3600) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = null;
        if (savedInstanceState != null) {
            Log.d("VALVIVIO","RecientesFragment RESTAURADO");
            rootView = inflater.inflate(R.layout.atmoments_list, container, false);
        }
        else {
            Log.d("VALVIVIO","RecientesFragment CREADO");
        }
        rootView = inflater.inflate(R.layout.atmoments_list, container, false);
        // swipeRefresh and listView come from this inflated view; onResume and
        // RecentRefreshRunnable use them later.
        swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorScheme(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        listView = (ListView) rootView.findViewById(R.id.list_view);
        Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Bold.ttf");
        Typeface tf3 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Regular.ttf");
        // Built before loadAnuncios(true) below so the first fill is not skipped; the faces are
        // passed in the order Bold, Semibold, Regular.
        adapter = new com.valvivio.Valvivio.adapter.AnuncioAdapter(getActivity(), R.id.nombreAnuncio, tf2, tf1, tf3);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        // Fills the rows from getRecientes() as soon as the view is built.
        loadAnuncios(true);
        if (adapter == null) Log.d("VALVIVIO","Adapter es NULOOOOOO en oncreate");
        Log.d("VALVIVIO","this fragment="+this);
        Log.d("VALVIVIO","ID del fragment="+this.getId());
        return rootView;
    }

    @Override
    public void onRefresh() {
        Log.d("VALVIVIO", "ON refresh! Swipe");
        // The list stays disabled until RecentRefreshRunnable or an onResume() with fresh data enables it
        // again, so rows can't be opened while the data is replaced.
        listView.setEnabled(false);
        MainActivity activity = (MainActivity) getActivity();
        activity.refreshRecientes(false);
    }

    /**
     * Does nothing unless isAdded() is true, and a null adapter is only logged. first=true replaces
     * everything. Otherwise the adapter's count marks where the new items start, so earlier items
     * must keep their positions.
     */
    public void loadAnuncios(boolean first) {
        Log.d("VALVIVIO","this fragment="+this);
        Log.d("VALVIVIO", "ID del fragment=" + this.getId());
        if (isAdded()) {
            MainActivity activity = (MainActivity) getActivity();
            List<AMSAnuncio> anuncios = activity.getRecientes();
            if (first) {
                if (adapter != null) {
                    adapter.clear();
                    adapter.addAll(anuncios);
                    adapter.notifyDataSetChanged();
                }
                else Log.d("VALVIVIO","Adapter es NULOOOOOO");
            }
            else {
                if (adapter != null) {
                    int totalAnuncios = anuncios.size();
                    int itemsAdapter = adapter.getCount();

                    // Example: 30 rows shown and 50 anuncios appends indexes 30 to 49; subList
                    // throws IndexOutOfBoundsException if the list is now shorter than the
                    // adapter.
                    List<AMSAnuncio> tempAnuncios = anuncios.subList(itemsAdapter, totalAnuncios);
                    adapter.addAll(tempAnuncios);
                    adapter.notifyDataSetChanged();
                }
                else Log.d("VALVIVIO","Adapter es NULOOOOOO");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // There is no isAdded() or location check here. The stale branch leaves the spinner as it
        // is, and only the fresh branch stops it and re-enables the list.
        if (isDataStale()) {
            listView.setEnabled(false);
            MainActivity activity = (MainActivity) getActivity();
            // refreshRecientes gets true only when MainActivity's current page is 1.
            if (activity.getCurrentPage() == 1) {
                activity.refreshRecientes(true);
            } else {
                activity.refreshRecientes(false);
            }
        }
        else {
            swipeRefresh.setRefreshing(false);
            listView.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // position indexes the adapter, which follows getRecientes() order as of the last
        // loadAnuncios call.
        MainActivity main = (MainActivity) getActivity();
        main.openRecientesDetail(position);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only stored here; the load check runs on the next scroll state change.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        this.maybeLoadMore();
    }

    @Override
    public void onDestroy() {

        Log.d("VALVIVIO","FRAGMENT DESTRUIDO!");
        super.onDestroy();
    }
}
