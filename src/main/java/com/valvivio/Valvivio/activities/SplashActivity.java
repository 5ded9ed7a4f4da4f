package com.valvivio.Valvivio.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.SearchState;
import com.valvivio.Valvivio.classes.WebServiceRequests;

/**
 * Actividad usada para gestionar el acceso al localizador y mostrar una imagen
 * decorativa durante estos actividades que pueden demorarse mas de lo esperado
 */
public class SplashActivity extends Activity implements LocationListener{

	private LocationManager locationManager;
	private SearchState locationTracker;
    private AlertDialog.Builder errorDialogBuilder;
    /**
     * One receiver instance is used both for registering in onResume and for unregistering in
     * onStop.
     */
    private BroadcastReceiver connectionReceiver =  new SplashReceiver(this);
						
	/**
	 * Método para activar el servicio de localización y rellenar la primera ubicación
	 * conocida con la más reciente entre la localizada por GPS y la localizada
	 * por redes
	 * @param locationManager Locator que gestiona la localización del 
	 * dispositivo 
	 * */
	private void startLocationUpdates(LocationManager locationManager){
		// Si está habilitada alguna localización pedimos actualizaciones de localización
		if(isLocationEnabled(locationManager)){
			Location lastKnownLocationGPS = null;
			Location lastKnownLocationNet = null;
			Location lastKnownLocation = null;
			// Obtenemos las ultimas localizaciones conocidas
			lastKnownLocationNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			lastKnownLocationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// Comparamos las ultimas localizaciones conoidas para ver cual es nos vale
			if(lastKnownLocationNet != null && lastKnownLocationGPS != null){
				if(lastKnownLocationNet.getTime()> lastKnownLocationGPS.getTime()){
					lastKnownLocation = lastKnownLocationNet;
				}else
					lastKnownLocation = lastKnownLocationGPS;
				Log.d("VALVIVIO","Ultima localización conocida RED - Fecha="+lastKnownLocationNet.getTime()+"Coordenadas"+lastKnownLocationNet);
				Log.d("VALVIVIO","Ultima localización conocida GPS - Fecha="+lastKnownLocationGPS.getTime()+"Coordenadas"+lastKnownLocationGPS);
									
			// Si solo tenemos una de las localizaciones
			}else if(lastKnownLocationNet != null || lastKnownLocationGPS !=null){
				// When only one fix exists, that one is used. When neither exists, the tracker
				// keeps its previous location.
				if(lastKnownLocationNet != null)
					lastKnownLocation = lastKnownLocationNet; 
				if(lastKnownLocationGPS != null)
					lastKnownLocation = lastKnownLocationGPS;								
			}
			// Guardamos la ultima ubicación conocida para usarla durante el splash temporal
			if(lastKnownLocation != null)
				locationTracker.setLastLocation(lastKnownLocation);
			// Iniciamos el servicio de localización
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2*60*1000,1000, this);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2*60*1000, 1000, this);            	        	
		}        			
	}
	
 	/**
    * Método para desactivar el servicio de localización 
    * @param locationManager Locator que gestiona la localización del 
    * dispositivo 
    * */
   	private void stopLocationUpdates(LocationManager locationManager){
   		// Guards against onStop running before onCreate assigned the manager. removeUpdates drops
   		// this listener from both providers.
   		if(locationManager != null){
   			Log.d("VALVIVIO","Detenemos el servicio de Localización");
   			locationManager.removeUpdates(this);
   		}
   	} 
	
	/**
	 * Método para abrir la activida principal de la aplicación
	 */
    public void openMainActivity(){ 
    	// Comienza el main Activity    	
    	Intent myIntent = new Intent(this,MainActivity.class);
    	startActivity(myIntent);
    	// Finishing removes the splash from the back stack, so Back from the main screen does not
    	// return here.
    	finish();
    }		
	
    
    /**
     * Muestra el dialogo de fallo para reintentar el inicio 
     */
	public void showErrorDialog(String message,String typeError){
    	
    	// Creamos el constructor del dialogo
        if(errorDialogBuilder == null){       	
        	// The builder is created once and reused. Each call sets the message and retry button
        	// again and creates a new dialog.
        	errorDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogMoment));
        }
        
        // Mostramos el mensaje de error
        errorDialogBuilder.setMessage(message);
        
        // Indicamos que el dialogo no se puede cancelar
        errorDialogBuilder.setCancelable(false);        
        
        // Configuramos un listener para el botón de reintentar
        errorDialogBuilder.setPositiveButton(this.getResources().getString(R.string.retry_option),new SplashDialogOkListener(this));
        
        // Mostramos el dialogo
        AlertDialog okDialog = errorDialogBuilder.create(); 
        // The dialog cannot be cancelled, so the retry button is the only way to close it.
        okDialog.show();
    }
    
    
	/**
	 * Método para confirmar el estado del servicio de localizacion
	 * @param locationManager Locator que gestiona la localización del 
	 * dispositivo
	 * @return boolean
	 */
    public boolean isLocationEnabled(LocationManager locationManager){
    	// The result is false only when GPS and network are both disabled.
    	boolean isLocationEnabled = true;
    	if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			isLocationEnabled = false;
		
		// As a side effect, this stores the result in the shared SearchState.
		locationTracker.setLocationEnabled(isLocationEnabled);
		return isLocationEnabled;    	
    }
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	     
	    // Inicializamos la librería externa de la aplicación
	    a.a.a.a.f.a(this, new com.a.a.h());
		
		Log.d("VALVIVIO","INICIO");
		
		// Vamos directamente al layout del splash
		setContentView(R.layout.activity_splash);
				
		// SearchState.getInstance() is shared state, so locations stored here are visible to the
		// rest of the app.
		locationTracker = SearchState.getInstance();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); 
		// The receiver is registered only in onResume. Local broadcasts sent before then are not
		// delivered to this activity.
		WebServiceRequests.loadRecent(false,true,this.getBaseContext());	   
	}
	
	@Override
	protected void onStart(){
		// Updates start in onStart and stop in onStop, so they run only while the splash is
		// visible.
		super.onStart();
		// Iniciamos las actualizaciones si hay algún servicio de localización activo
        startLocationUpdates(locationManager);          
	}    	
	
	@Override
	public void onResume(){
		super.onResume();
		// Una pausa sin onStop lo deja registrado: se quita antes para no registrarlo dos veces
		LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
		// Registramos el broadcast receiver para recibir notificaciones acerca del estado de la
	    // conexión desde el webService
		LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver,new IntentFilter("webServices"));
		// The same receiver listens on two actions, and the single unregisterReceiver call in
		// onStop removes both.
		LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver,new IntentFilter("catConexion"));	    
	}	
	
	@Override
    public void onStop(){
    	super.onStop();

		// Dejamos de recibir notificaciones acerca del estado de la conexion
	    // descargando el recibidor
    	LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);	        
        
    	// Si hay activo algún servicio de localización detenemos todo
        stopLocationUpdates(locationManager);	 
    }
    
    @Override
	public void onLocationChanged(Location location) {
		Log.d("VALVIVIO","RECIBIDA Localización!!");
        Log.d("VALVIVIO","Localización"+location.toString());
        // Every new fix overwrites the shared last location, whichever provider sent it.
        locationTracker.setLastLocation(location);               
	}

	/**
	 * Provider on and off changes are ignored. The enabled check happens only in
	 * startLocationUpdates.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
}
