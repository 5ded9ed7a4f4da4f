package com.valvivio.Valvivio.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.adapter.TabPagerAdapter;
import com.valvivio.Valvivio.classes.AMSAnuncio;
import com.valvivio.Valvivio.classes.CustomViewPager;
import com.valvivio.Valvivio.classes.NetworkUtils;
import com.valvivio.Valvivio.classes.PreferencesHelper;
import com.valvivio.Valvivio.classes.SearchState;
import com.valvivio.Valvivio.classes.WebServiceRequests;
import com.valvivio.Valvivio.fragments.AccountFragment;
import com.valvivio.Valvivio.fragments.MapaFragment;
import com.valvivio.Valvivio.fragments.NearbyFragment;
import com.valvivio.Valvivio.fragments.RecentFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements
		LocationListener {

	private LayoutInflater inflater;
	private View actionBarView;

	private Context context;
	private AlertDialog dialog;

	private AlertDialog.Builder dialogBuilder;
	private ArrayList<AMSAnuncio> listRecientes;

	ArrayList<AMSAnuncio> listCercanas;

	ActionBar actionBar;
	CustomViewPager pager;

	boolean locationEnabled = false;

	private BroadcastReceiver connectionReceiver = new MainBroadcastReceiver(this);
	public static ActionBar.Tab tabMapa, tabRecientes, tabCercanas, tabCuenta;

	private ImageButton settingsButton;

	ProgressDialog progressDialog;

	private AMSAnuncio selectedAnuncio;

	int searchRadius;

	TabPagerAdapter adapter;
	int pageIndex;
	SearchState locationStore;

	LocationManager locationManager;

	boolean radiusReset = false;
	boolean filterReset = false;

	String searchFilter;

	// /// ACTIVIDAD

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		context = getApplicationContext();

		// Obtenemos acceso al servicio de localización
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Obtenemos el singleton para guardar las propiedades de la búsqueda
		locationStore = SearchState.getInstance();

		// ///// RESTAURAR LOS FRAGMENTS
		if (savedInstanceState != null) { // RESTAURAR FRAGMENTS

			Log.d("VALVIVIO", "MainActivity RESTAURADO");
			// On restore, the ad lists come from the bundle rather than the SearchState singleton.
			// Either may be null if nothing was saved.
			listRecientes = savedInstanceState
					.getParcelableArrayList("listadoRecientes");
			listCercanas = savedInstanceState
					.getParcelableArrayList("listadoCercanas");
			adapter = new TabPagerAdapter(getSupportFragmentManager(),
					restoreFragments(savedInstanceState));
		} else { // FRAGMENTS POR DEFECTO
			Log.d("VALVIVIO", "MainActivity CREADO");
			setRecientes(locationStore.getRecentList());
			setCercanas(locationStore.getNearbyList());
			adapter = new TabPagerAdapter(getSupportFragmentManager(), createDefaultFragments());
		}

		pager = (CustomViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(new MainPageChangeListener(this));
		pager.setAdapter(adapter);
		pager.setBottom(5);
		// Las cuatro páginas quedan vivas: el mapa anidado no se puede inflar dos veces
		pager.setOffscreenPageLimit(3);
		// Swiping is off, so pages change only through the tabs.
		pager.setPagingEnabled(false);

		// INICIALIZAMOS LA ACTIONBAR
		actionBar = getActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setIcon(android.R.color.transparent);
		actionBar.setDisplayShowCustomEnabled(true);

		inflater = LayoutInflater.from(this);
		actionBarView = inflater.inflate(R.layout.actionbar_valvivio, null);
		getActionBar().setCustomView(actionBarView);

		MainTabListener tabListener = new MainTabListener(this);

		// INICIALIZAMOS TODAS LAS TABS
		tabMapa = actionBar.newTab().setCustomView(R.layout.tab_mapa)
				.setTabListener(tabListener);
		tabRecientes = actionBar.newTab().setCustomView(R.layout.tab_recientes)
				.setTabListener(tabListener);
		tabCercanas = actionBar.newTab().setCustomView(R.layout.tab_cercanas)
				.setTabListener(tabListener);
		tabCuenta = actionBar.newTab().setCustomView(R.layout.tab_cuenta)
				.setTabListener(tabListener);

		// On first run the map tab is selected, and every later start selects the recent tab. Tabs
		// are added in the same order as the pager fragments.
		if (PreferencesHelper.isFirstTime(this)) {
			// Inicializamos por defecto las categorías
			PreferencesHelper.setDefaultCategories(context);

			// Añadimos al actionbar por defecto el tab del mapa
			PreferencesHelper.setFirstTime(context, false);
			actionBar.addTab(tabMapa, true);
			actionBar.addTab(tabRecientes, false);
		} else {
			actionBar.addTab(tabMapa, false);
			actionBar.addTab(tabRecientes, true);
		}

		actionBar.addTab(tabCercanas, false);
		actionBar.addTab(tabCuenta, false);

		// Añadimos el click listener del botón de ajustes
		settingsButton = (ImageButton) actionBarView.findViewById(R.id.ajustes);
		settingsButton.setOnClickListener(new MainSettingsClickListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Desregistramos el receptor de mensajes
		LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
		// Paramos la actualización de la localización
		stopLocationUpdates(locationManager);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registramos el receptor de mensajes entre el servicio web y la
		// actividad
		LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver,
				new IntentFilter("webServices"));

		// Registramos el receptor de mensajes entre el receiver de cambio de
		// conectividad y la actividad
		LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver,
				new IntentFilter("catConexion"));

		// Iniciamos la actualización de la localización, que onPause detiene
		startLocationUpdates(locationManager);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putParcelableArrayList("listadoRecientes",
				listRecientes);
		savedInstanceState.putParcelableArrayList("listadoCercanas",
				listCercanas);

		// Only fragments currently attached are saved. The keys must match the ones read in
		// restoreFragments, including "mapaRecientes" for the recent-ads fragment.
		if (getMapaFragment() != null)
			getSupportFragmentManager().putFragment(savedInstanceState,
					"mapaFragment", getMapaFragment());
		if (getRecientesFragment() != null)
			getSupportFragmentManager().putFragment(savedInstanceState,
					"mapaRecientes", getRecientesFragment());
		if (getCercanasFragment() != null)
			getSupportFragmentManager().putFragment(savedInstanceState,
					"cercanasFragment", getCercanasFragment());
		if (getMiCuentaFragment() != null)
			getSupportFragmentManager().putFragment(savedInstanceState,
					"micuentaFragment", getMiCuentaFragment());

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case 102:
			Log.d("VALVIVIO", "VOLVEMOS DE AJUSTES");
			// Index 2 is the nearby fragment in the adapter order set up in onCreate.
			NearbyFragment cercanasFrag = (NearbyFragment) adapter
					.getItem(2);
			if (cercanasFrag != null) {
				cercanasFrag.setLoading(true);
			}
			break;

		case 101:
			locationEnabled = isLocationAvailable(locationManager);
			if (locationEnabled) {
				// Only the dismiss belongs to the if. The block below runs whenever location is
				// enabled, whether or not a dialog existed.
				if (dialog != null)
					dialog.dismiss();
				{
					(new Handler()).postDelayed(new MainDelayedLoadRunnable(
							this), 1000);
				}

			} else {
				Log.d("VALVIVIO", "No se ha activado");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Recupera los fragmentos que pudieran existir al restaurar
	 * 
	 * @param savedInstanceState
	 *            bundle para recuperar el estado
	 * @return listado de fragments, restaurados o nuevos
	 */
	private List<Fragment> restoreFragments(Bundle savedInstanceState) {

		// The list order is map, recent, nearby, account. It must match createDefaultFragments,
		// because the fragment getters and onActivityResult read the adapter by index 0 to 3.
		List<Fragment> fragments = new ArrayList<Fragment>();

		MapaFragment mapaFragment = (MapaFragment) getSupportFragmentManager().getFragment(
				savedInstanceState, "mapaFragment");
		// A key that was never saved yields null, so a fresh fragment takes its place.
		if (mapaFragment == null) {
			mapaFragment = new MapaFragment();
		}
		fragments.add(mapaFragment);

		RecentFragment mapaRecientes = (RecentFragment) getSupportFragmentManager().getFragment(
				savedInstanceState, "mapaRecientes");

		if (mapaRecientes == null) {
			mapaRecientes = new RecentFragment();
		}
		fragments.add(mapaRecientes);

		NearbyFragment cercanasFragment = (NearbyFragment) getSupportFragmentManager().getFragment(
				savedInstanceState, "cercanasFragment");

		if (cercanasFragment == null) {
			cercanasFragment = new NearbyFragment();
		}
		fragments.add(cercanasFragment);

		AccountFragment micuentaFragment = (AccountFragment) getSupportFragmentManager().getFragment(
				savedInstanceState, "micuentaFragment");

		if (micuentaFragment == null) {
			micuentaFragment = new AccountFragment();
		}
		fragments.add(micuentaFragment);

		return fragments;

	}

	/**
	 * Inicializa la actualización de la localización, utilizando Network
	 * location y GPS location.
	 * 
	 * @param service
	 */
	private void startLocationUpdates(LocationManager service) {

		// Si la localización está activada
		if (isLocationAvailable(service)) {

			// Obtenemos la última localizacion conocida por red y por GPS.

			Location last = null;
			Location lastNetwork = service
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			Location lastGps = service
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			// When both providers have a fix, the newer one by time wins and a tie goes to GPS.
			// When only one has a fix, that one is used. When neither has one, the stored last
			// location is left unchanged.
			if ((lastNetwork != null) && (lastGps != null)) {
				if (lastNetwork.getTime() > lastGps.getTime()) {
					last = lastNetwork;
				} else
					last = lastGps;
				Log.d("VALVIVIO",
						"Ultima localización conocida RED - Fecha="
								+ lastNetwork.getTime() + "Coordenadas"
								+ lastNetwork);
				Log.d("VALVIVIO",
						"Ultima localización conocida GPS - Fecha="
								+ lastGps.getTime() + "Coordenadas" + lastGps);

			} else {
				if (lastNetwork != null) {
					last = lastNetwork;
				}
				if (lastGps != null) {
					last = lastGps;
				}
			}

			if (last != null) {
				locationStore.setLastLocation(last);
			}
			// Removes any earlier registration of this listener, so that calling this again does
			// not leave stale requests. Only the two provider requests below stay active.
			stopLocationUpdates(service);

			// Solicitamos recibir actualizaciones de la localización, por el
			// proveedor de red
			service.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER,
					120000L, 1000f, this);

			// Solicitamos recibir actualizaciones de la localización, por GPS
			service.requestLocationUpdates(
					LocationManager.GPS_PROVIDER,
					120000L, 1000f, this);

		} else {
			stopLocationUpdates(service);

		}
	}

	/**
	 * Método que se encarga de parar la actualización de la localización
	 * 
	 * @param service
	 */
	private void stopLocationUpdates(LocationManager service) {

		if (service != null) {
			Log.d("VALVIVIO", "Detenemos el servicio de Localización");
			service.removeUpdates(this);
		}
	}

	// ITEMS INICIALES POR DEFECTO
	private List<Fragment> createDefaultFragments() {

		// The order here fixes the adapter indexes: 0 map, 1 recent, 2 nearby, 3 account.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new MapaFragment());
		fragments.add(new RecentFragment());
		fragments.add(new NearbyFragment());
		fragments.add(new AccountFragment());

		return fragments;
	}

	/**
	 * Comprueba si la localización está disponible, utilizando cualquiera de los
	 * proveedores de red o GPS.
	 * 
	 * @param service
	 *            instancia de locationManager
	 * @return si la localización está disponible
	 */
	public boolean isLocationAvailable(LocationManager service) {

		boolean enabled = false;
		if (service.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| service
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			enabled = true;

		}

		// Guardamos en el estado si la localización está disponible
		locationStore.setLocationEnabled(enabled);
		return enabled;
	}

	/**
	 * Se muestra el dialog para encender la localización del dispositivo
	 * 
	 */
	final void showGpsDialog() {

		// One builder is shared by all dialogs. Each call resets the message, cancelable flag and
		// buttons it sets before creating a new dialog.
		if (dialogBuilder == null)
			dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(
					this, R.style.AlertDialogMoment));

		dialogBuilder
				.setMessage(getString(R.string.gps_required))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.active_gps),
						new MainLocationSettingsListener(this));

		dialogBuilder.setNegativeButton(getString(R.string.cancel_option),
				new MainLocationCancelListener(this));

		// Only this dialog is kept in the field, so onActivityResult can dismiss it later.
		dialog = dialogBuilder.create();

		dialog.show();

		// ALIGN CENTER MESSAGE
		TextView textView = (TextView) dialog
				.findViewById(android.R.id.message);
		textView.setGravity(Gravity.CENTER);

	}

	/**
	 * Muestra el dialog con el mensaje que nos indiquen
	 * 
	 * @param idMensaje
	 *            identificador del mensaje a mostrar
	 */
	public void showMessageDialog(int idMensaje) {

		if (dialogBuilder == null)
			dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(
					this, R.style.AlertDialogMoment));
		dialogBuilder.setMessage(idMensaje);
		dialogBuilder.setCancelable(false);

		// Añadimos el botón de aceptar, para un mensaje estándar
		dialogBuilder.setPositiveButton(context.getResources().getString(
				R.string.accept_option), new MainDismissDialogListener(this));
		// Quitamos el botón de cancelar que pudiera quedar de otro diálogo
		dialogBuilder.setNegativeButton(null, null);

		dialogBuilder.create().show();

	}

	/**
	 * Muestra un mensaje con las opciones de reintentar y cancelar
	 * 
	 * @param city
	 *            mensaje a mostrar
	 * @param idMensaje
	 */
	public void showRetryDialog(String city, String idMensaje) {

		if (dialogBuilder == null)
			dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(
					this, R.style.AlertDialogMoment));
		dialogBuilder.setMessage(city);
		dialogBuilder.setCancelable(false);

		// Añadimos el botón de reintentar
		dialogBuilder.setPositiveButton(context.getResources().getString(
				R.string.retry_option), new MainRetryDialogListener(this,
				idMensaje));

		dialogBuilder.setNegativeButton(context.getResources().getString(
				R.string.cancel_option),
				new RefreshDialogListener(this, idMensaje));

		dialogBuilder.create().show();

	}

	/**
	 * Obtenemos referencia a los nuevos anuncios recientes
	 * 
	 * @param recientesList
	 */
	public void setRecientes(List<AMSAnuncio> recientesList) {

		// The list passed in must be an ArrayList or null. Any other List type fails with
		// ClassCastException here.
		this.listRecientes = (ArrayList<AMSAnuncio>) recientesList;

	}

	/**
	 * Método que lanza la petición del listado de anuncios por radio y
	 * categorías
	 * 
	 * @param isShown
	 *            indica si se muestra o no un mensaje de refresco
	 * @param radiusReset
	 *            indica si se usa el radio por defecto en lugar del configurado
	 * @param categoryReset
	 *            indica si se usan las categorías por defecto en lugar de las
	 *            configuradas
	 */
	public void refreshAnuncios(boolean isShown, boolean radiusReset,
			boolean categoryReset) {

		// The progress dialog is created once and reused. It cannot be cancelled by the user while
		// the request is pending.
		if (isShown) {
			if (progressDialog == null)
				progressDialog = new ProgressDialog(new ContextThemeWrapper(
						this, R.style.AlertDialogMoment));

			progressDialog.setMessage(getString(R.string.loading_refresh_moment));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		// 20000000 m is 20000 km, which this code uses as an unlimited radius.
		if (radiusReset) {
			// Asigna el valor del radio como cualquiera
			searchRadius = 20000000;
		} else {
			// Lee el valor del radio configurado por el usuario y lo obtiene en
			// metros
			searchRadius = (PreferencesHelper.getDistanceTotal(context)) * 1000;
			this.radiusReset = false;

		}

		if (categoryReset) {
			// The default categories replace the filter the user configured.
			searchFilter = NetworkUtils.getDefaultCategories();

		} else {
			// Obtenemos el filtro de categorías
			searchFilter = NetworkUtils.getCategoryString(context);
			this.filterReset = false;
		}

		// Solicitamos el listado de anuncios según el filtro de categorias y
		// radio
		WebServiceRequests.loadNearby(false,
				true,
				searchRadius, searchFilter, context);

	}

	/**
	 * Abre el detalle del anuncio seleccionado
	 * 
	 * @param position
	 *            posición del anuncio seleccionado en el listado Recientes
	 */
	public void openRecientesDetail(int position) {

		if (progressDialog == null)
			progressDialog = new ProgressDialog(new ContextThemeWrapper(this,
					R.style.AlertDialogMoment));

		progressDialog.setMessage(getString(R.string.loading_detail));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// A position outside the list closes the progress dialog. On success the dialog stays
		// open, because this method never dismisses it in that case.
		try {

			selectedAnuncio = listRecientes.get(position);

			WebServiceRequests.loadDetail(context, selectedAnuncio);

		} catch (IndexOutOfBoundsException ex) {
			Log.d("VALVIVIO", "Capturada excepción IndexOutBounds "
					+ "obtenerDetalleAnuncioRecientes");
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	}

	/**
	 * Obtenemos referencia a los nuevos anuncios Cercanas.
	 * 
	 * @param arr
	 */
	public void setCercanas(List<AMSAnuncio> arr) {
		// The same rule applies as in setRecientes: only an ArrayList or null is accepted.
		this.listCercanas = (ArrayList<AMSAnuncio>) arr;

	}

	/**
	 * Método que lanza la petición del listado de anuncios Recientes
	 * 
	 * @param isShown
	 *            indica si se muestra o no un mensaje de refresco
	 * 
	 */
	public void refreshRecientes(boolean isShown) {

		if (isShown) {
			if (progressDialog == null)
				progressDialog = new ProgressDialog(new ContextThemeWrapper(
						this, R.style.AlertDialogMoment));
			progressDialog.setMessage(getString(R.string.loading_refresh_moment));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		// Solicitamos el listado de anuncios Recientes
		WebServiceRequests.loadRecent(false, true, context);

	}

	/**
	 * Abre el detalle del anuncio seleccionado
	 * 
	 * @param position
	 *            posición del anuncio seleccionado en el listado Cercanas
	 */
	public void openCercanasDetail(int position) {

		if (progressDialog == null)
			progressDialog = new ProgressDialog(new ContextThemeWrapper(this,
					R.style.AlertDialogMoment));

		progressDialog.setMessage(getString(R.string.loading_detail));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// A position outside the list closes the progress dialog. On success it stays open.
		try {

			selectedAnuncio = listCercanas.get(position);

			WebServiceRequests.loadDetail(context, selectedAnuncio);

		} catch (IndexOutOfBoundsException ex) {
			Log.d("VALVIVIO", "Capturada excepción IndexOutBounds "
					+ "obtenerDetalleAnuncioCercanas");
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	}

	/**
	 * Método que lanza la petición del listado de anuncios Mapa
	 * 
	 * @param isShown
	 *            indica si se muestra o no un mensaje de refresco en pantalla
	 * 
	 */
	public void refreshMapa(boolean isShown) {
		// Gestionamos si se debe mostrar una ventana indicando que se
		// procesa la petición de refresco
		if (isShown) {
			if (progressDialog == null)
				progressDialog = new ProgressDialog(new ContextThemeWrapper(
						this, R.style.AlertDialogMoment));

			progressDialog.setMessage(getString(R.string.loading_refresh_moment));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}

		// Solicitamos el listado de anuncios para el Mapa
		WebServiceRequests.loadMap(context);

	}

	/**
	 * Abre el detalle del anuncio seleccionado
	 * 
	 * @param position
	 *            posición del anuncio seleccionado en los resultados del Mapa
	 */
	public void openMapaDetail(int position) {

		// Mostramos el diálogo de la acción de obtener el detalle
		if (progressDialog == null)
			progressDialog = new ProgressDialog(new ContextThemeWrapper(this,
					R.style.AlertDialogMoment));

		progressDialog.setMessage(getString(R.string.loading_detail));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// A detail request is sent only when the search result at this position is non-null;
		// otherwise the progress dialog is closed again.
		if (locationStore.getSearchResults().get(position) != null) {
			// Obtenemos el anuncio con todos los datos
			this.selectedAnuncio = locationStore.getSearchResults().get(position);

			WebServiceRequests.loadDetail(context, selectedAnuncio);

		} else {
			progressDialog.dismiss();
		}

	}

	public MapaFragment getMapaFragment() {
		MapaFragment currentFragment = (MapaFragment) adapter.getItem(0);

		if (currentFragment != null) {
			// Returns null unless a fragment with this id is attached. Callers must handle null
			// before using the fragment.
			return (currentFragment != null && isFragmentAttached(currentFragment
					.getId())) ? currentFragment : null;
		} else {
			return null;
		}

	}

	public RecentFragment getRecientesFragment() {
		RecentFragment currentFragment = (RecentFragment) adapter
				.getItem(1);

		if (currentFragment != null) {
			return (currentFragment != null && isFragmentAttached(currentFragment
					.getId())) ? currentFragment : null;
		} else {
			return null;
		}

	}

	public NearbyFragment getCercanasFragment() {

		NearbyFragment currentFragment = (NearbyFragment) adapter
				.getItem(2);

		if (currentFragment != null) {
			return (currentFragment != null && isFragmentAttached(currentFragment
					.getId())) ? currentFragment : null;
		} else {
			return null;
		}

	}

	public AccountFragment getMiCuentaFragment() {
		AccountFragment currentFragment = (AccountFragment) adapter
				.getItem(3);

		if (currentFragment != null) {
			return (currentFragment != null && isFragmentAttached(currentFragment
					.getId())) ? currentFragment : null;
		} else {
			return null;
		}

	}

	/**
	 * Comprueba si hay un fragment activo con el id indicado
	 * 
	 * @param id
	 * @return si el fragment está activo
	 */
	private boolean isFragmentAttached(int id) {

		// Matches by container id, not by instance. The fragment list may hold null entries, which
		// are skipped.
		int length = getSupportFragmentManager().getFragments().size();
		// Obtenemos todos los fragments activados
		List<Fragment> fragments = getSupportFragmentManager().getFragments();

		for (int i = 0; i < length; i++) {
			Fragment f = fragments.get(i);
			if (f != null && f.getId() == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Obtenemos actualización de la localización del usuario
	 */
	@Override
	public void onLocationChanged(Location location) {
		Log.d("VALVIVIO", "RECIBIDA Localización!!");
		Log.d("VALVIVIO", "Localización" + location.toString());
		// Each fix overwrites the last location stored in SearchState, with no accuracy or age
		// check.
		locationStore.setLastLocation(location);

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	public void openDetailActivity() {
		Intent detailAct = new Intent(this, DetailActivity.class);
		// Sends whichever ad was last chosen by one of the open...Detail methods. It is null if
		// none was chosen yet.
		detailAct.putExtra("anuncio", selectedAnuncio);
		startActivity(detailAct);

	}

	public void openSettings() {
		Intent config = new Intent(this, SettingsActivity.class);
		// Request code 102 is handled in onActivityResult, which sets the nearby fragment to
		// loading.
		startActivityForResult(config, 102);
	}

	public void loadMoreRecientes() {
		WebServiceRequests.loadRecent(true, false, context);
	}

	public void loadMoreCercanas() {
		WebServiceRequests.loadNearby(true, false, searchRadius, searchFilter, context);

	}

	public ArrayList<AMSAnuncio> getRecientes() {
		return this.listRecientes;
	}

	public ArrayList<AMSAnuncio> getCercanas() {
		return this.listCercanas;
	}

	public boolean isLocationEnabled() {
		return this.locationEnabled;
	}

	public int getCurrentPage() {
		return pageIndex;
	}

}
