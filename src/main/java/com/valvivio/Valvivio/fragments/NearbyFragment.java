/*
 * Shows the rows of activity.getCercanas(): loadAnuncios either replaces every row or appends only
 * the new tail. Scroll callbacks record position and state, and a fling within 25 rows of the end
 * calls loadMoreCercanas(). A swipe, or an onResume that finds stale data, disables the list and
 * calls refreshAnuncios(). When stopRefreshDelayed is called, its runnable clears the spinner and
 * re-enables rows one second later; the next onResume also does this. Row taps pass the adapter
 * position to openCercanasDetail.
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
 * List of nearby anuncios with swipe refresh, paging on fling and a one-hour staleness check. getActivity()
 * is cast to MainActivity in every callback without a check, so the host must be a MainActivity.
 */
public class NearbyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private com.valvivio.Valvivio.adapter.AnuncioAdapter adapter;
    /**
     * Starts true; onResume overwrites it with isDataStale() and clears it once a refresh is
     * requested, and setLoading sets it from outside.
     */
    private boolean loading = true;
    /**
     * Written by onScroll and onScrollStateChanged and read by maybeLoadMore; they start at 0, so
     * nothing loads before the first scroll callbacks.
     */
    private int visibleItemCount,firstVisibleItem,totalItemCount,scrollState;
    /**
     * listView and swipeRefresh are package-private so NearbyRefreshRunnable can re-enable the
     * list and stop the spinner.
     */
    ListView listView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Example: with 40 rows, a fling whose first visible row is 15 or later (40 - 25) calls
     * loadMoreCercanas(); with 25 rows or fewer the threshold is 0 or below, so any fling with
     * visible rows does.
     */
    private void maybeLoadMore()
    {
        // Near the end of the list while flinging: ask for more results
        if ((visibleItemCount > 0) && (scrollState == SCROLL_STATE_FLING) && (firstVisibleItem >= (totalItemCount - 25))) {
            MainActivity activity = (MainActivity) getActivity();
            activity.loadMoreCercanas();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so call this on a thread that has one,
     * such as the main thread; the runnable then runs there after 1000 ms.
     */
    public void stopRefreshDelayed() {
        // Keep spinning for 1 second
        Handler refreshHandler = new Handler();
        refreshHandler.postDelayed(new NearbyRefreshRunnable(this), 1000);
    }

    /**
     * Seconds are truncated before the compare: an update 3,600,999 ms ago gives 3600 and counts
     * as fresh, while 3,601,000 ms gives 3601 and is stale.
     */
    public boolean isDataStale()
    {
        // El límite lo ponemos en 1 HORA
        Date updateDate = new Date(PreferencesHelper.getUpdateDate(this.getActivity()));
        Date currentDate = new Date();
        long diffMillis = currentDate.getTime() - updateDate.getTime();
        long diffSeconds = diffMillis/ 1000;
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
        View rootView;
        rootView = inflater.inflate(R.layout.atmoments_list, container, false);

        if (savedInstanceState != null) {
            Log.d("VALVIVIO","CercanasFragment RESTAURADO");
        }
        else {
            Log.d("VALVIVIO","CercanasFragment CREADO");
        }

        swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorScheme(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Bold.ttf");
        Typeface tf3 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Regular.ttf");
        // The adapter must exist before loadAnuncios(true) below, which skips filling when it is
        // null; the faces are passed in the order Bold, Semibold, Regular.
        adapter = new com.valvivio.Valvivio.adapter.AnuncioAdapter(getActivity(), R.id.nombreAnuncio, tf2, tf1, tf3);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        // Fills the rows from getCercanas() as soon as the view is built, since the fragment is
        // already added during onCreateView.
        loadAnuncios(true);
        return rootView;
    }

    @Override
    public void onRefresh() {
        Log.d("VALVIVIO", "ON refresh! Swipe");
        // The list stays disabled until stopRefreshDelayed or the next onResume() enables it again, so
        // rows can't be tapped while the data is being replaced.
        listView.setEnabled(false);
        MainActivity activity = (MainActivity) getActivity();
        activity.refreshAnuncios(false, false, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Does nothing unless isAdded() is true, and nothing if the adapter is null. first=true replaces the
     * contents. Otherwise only the items past the adapter's count are appended, which assumes the
     * list only grew at its end.
     */
    public void loadAnuncios(boolean first) {
        if (isAdded()) {
            MainActivity activity = (MainActivity) getActivity();
            List<AMSAnuncio> anuncios = activity.getCercanas();
            if (first) {
                if (adapter != null) {
                    adapter.clear();
                    adapter.addAll(anuncios);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (adapter != null) {
                    int totalAnuncios = anuncios.size();
                    int itemsAdapter = adapter.getCount();
                    // Example: 30 rows shown and 50 anuncios appends indexes 30 to 49; subList
                    // throws IndexOutOfBoundsException if the list is now shorter than the
                    // adapter.
                    adapter.addAll(anuncios.subList(itemsAdapter, totalAnuncios));
                    adapter.notifyDataSetChanged();
                }
            }


        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reseteamos el estado del Refresh.
        swipeRefresh.setRefreshing(false);
        listView.setEnabled(true);
        if (isAdded()) {
            // When the data is stale and location is on, the list is disabled and a refresh is
            // requested; with location off, loading stays true and the old rows stay enabled.
            loading = isDataStale();
            if (loading) {
                MainActivity main = (MainActivity)getActivity();
                if (main.isLocationEnabled()) {
                    loading = false;
                    listView.setEnabled(false);
                    // refreshAnuncios gets true as its first argument only when MainActivity's
                    // current page is 2.
                    if (main.getCurrentPage() == 2) {
                        main.refreshAnuncios(true, false, false);
                    } else {
                        main.refreshAnuncios(false, false, false);
                    }
                }
            }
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
        // position indexes the adapter, which follows getCercanas() order as of the last
        // loadAnuncios call.
        MainActivity main = (MainActivity) getActivity();
        main.openCercanasDetail(position);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only stored here; the load check runs in onScrollStateChanged with the positions from
        // the latest onScroll.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        maybeLoadMore();
    }
}
