package com.valvivio.Valvivio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Actividad de ajustes
 */
public class SettingsActivity extends Activity{

	private TextView categoriesText;
	private TextView allCategoriesText;
	private Switch allCategoriesSwitch;

	private TextView distanceText;
	private SeekBar distanceSeekBar;
	/**
	 * Package-private so that DistanceSeekListener can update the label.
	 */
	TextView totalDistanceText; /* Texto con el valor de distancia seleccionado por el usuario */


	private TextView fashionCategoryText;
	/**
	 * The category switches are package-private because their listeners read them directly.
	 */
	Switch fashionSwitch;

	private TextView foodCategoryText;
	Switch foodSwitch;

	private TextView eventsCategoryText;
	Switch eventsSwitch;

	private TextView restaurantCategoryText;
	Switch restaurantSwitch;

	private TextView healthCategoryText;
	Switch healthSwitch;

	private TextView servicesCategoryText;
	Switch servicesSwitch;

	private TextView leisureCategoryText;
	Switch leisureSwitch;

	private TextView productsCategoryText;
	Switch productsSwitch;

	private TextView otherCategoryText;
	Switch otherSwitch;

	private Switch offersSwitch;

	private TextView versionText;

	/**
	 * This is the application context, which the listeners use for every PreferencesHelper call.
	 */
	Context context;

    // Mapa con las preferencias de categorias de la aplicacion
	Map categoryStates = new HashMap();

	// convierte la distancia en kilometros a un valor correcto para el SeekBar
	private int distanceToProgress(int distancia){
		// Inverse of DistanceSeekListener: 1 to 10 km give one less (1 km gives 0, 7 km gives 6),
		// 11 to 100 km give a tenth (100 km gives 10), and above 100 km give 9 plus the hundreds
		// (200 km gives 11, 300 km gives 12).
		int result = distancia - 1;

		if (distancia == 1)		{ // Caso especial: si la distancia es 1 devolvemos el valor 0
			result = 0;
		}else if(distancia > 10){ //si la distancia el mayor de diez empezamos a calcular el multiplo
			if(distancia > 10 && distancia <= 100) { result = distancia / 10;	}
			else 									{ result = 9 + (distancia / 100); }
		}
		return result;		
	}

	// Carga los ajustes en los controles de la interfaz de usuario	
	public void loadSettings(){
		// Valor de distancia total
		int distancia = PreferencesHelper.getDistanceTotal(context);
		totalDistanceText.setText(distancia + " km");
		// onCreate attaches the listeners only after calling this, so setProgress and setChecked
		// here do not write back through PreferencesHelper. Called once the listeners are
		// attached, they would.
		distanceSeekBar.setProgress(distanceToProgress(distancia));

		// Activado o desactivados los anuncios de ofertas
		boolean estaOfertas = PreferencesHelper.isOffersEnabled(context);
		offersSwitch.setChecked(estaOfertas);

		// Activado o desactivados los anuncios de todas las categorias
		boolean estaTodas = PreferencesHelper.isAllEnabled(context);
		allCategoriesSwitch.setChecked(estaTodas);

		// Activaciones o desactivaciones especificas de las categorias
		Map categories = PreferencesHelper.getCategories(context);
		// A non-empty map must hold every key from 1 to 9 with a Boolean value, because a missing
		// key unboxes null and throws. If the map is empty, the switches keep their layout
		// defaults.
		if(!categories.isEmpty()){
			// Category ids, shared with the switch listeners: 1 food, 2 events, 3 fashion, 4
			// leisure, 5 products, 6 restaurant, 7 health, 8 services, 9 other.
			foodSwitch.setChecked((boolean)categories.get(1));
			productsSwitch.setChecked((boolean)categories.get(5));
			fashionSwitch.setChecked((boolean)categories.get(3));
			healthSwitch.setChecked((boolean)categories.get(7));
			leisureSwitch.setChecked((boolean) categories.get(4));
			restaurantSwitch.setChecked((boolean)categories.get(6));
			servicesSwitch.setChecked((boolean) categories.get(8));
			eventsSwitch.setChecked((boolean)categories.get(2));
			otherSwitch.setChecked((boolean)categories.get(9));
		}
		// Comprobamos que activado todos los switches si es necesario
		if(allCategoriesSwitch.isChecked()){
			// With "all" on, every category is forced on and locked so it cannot be changed on its
			// own. This overrides whatever was stored per category.
			foodSwitch.setChecked(true); productsSwitch.setChecked(true); fashionSwitch.setChecked(true); 
			healthSwitch.setChecked(true); leisureSwitch.setChecked(true); restaurantSwitch.setChecked(true);
			servicesSwitch.setChecked(true); eventsSwitch.setChecked(true); otherSwitch.setChecked(true);

			// Only the in-memory map is updated here. Nothing is saved until a listener next calls
			// saveCategories.
			categoryStates.put(1, foodSwitch.isChecked()); categoryStates.put(5, productsSwitch.isChecked()); 
			categoryStates.put(3, fashionSwitch.isChecked()); categoryStates.put(7, healthSwitch.isChecked()); 
			categoryStates.put(4, leisureSwitch.isChecked()); categoryStates.put(6, restaurantSwitch.isChecked()); 
			categoryStates.put(8, servicesSwitch.isChecked()); categoryStates.put(2, eventsSwitch.isChecked()); 
			categoryStates.put(9, otherSwitch.isChecked()); 

			foodSwitch.setEnabled(false); productsSwitch.setEnabled(false); fashionSwitch.setEnabled(false); 
			healthSwitch.setEnabled(false); leisureSwitch.setEnabled(false); restaurantSwitch.setEnabled(false); 
			servicesSwitch.setEnabled(false); eventsSwitch.setEnabled(false); otherSwitch.setEnabled(false); 
		}else{
			// With "all" off, the switches become editable again and keep the stored per-category
			// values.
			foodSwitch.setEnabled(true); productsSwitch.setEnabled(true); fashionSwitch.setEnabled(true); 
			healthSwitch.setEnabled(true); leisureSwitch.setEnabled(true); restaurantSwitch.setEnabled(true); 
			servicesSwitch.setEnabled(true); eventsSwitch.setEnabled(true); otherSwitch.setEnabled(true); 			
		}		
	}

	// En el boton atras simplemente invocamos al finish de la actividad
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The saved state is only logged. All control values are reloaded from PreferencesHelper.
		if (savedInstanceState != null){
			Log.d("VALVIVIO","SettingsActivity RESTAURADO");
		}else
			Log.d("VALVIVIO","SettingsActivity CREADO");

		Log.d("VALVIVIO","ONCREATE SETTINGS ACTIVITY");
		Log.d("VALVIVIO","-----------------------");		

		// Contexto de la aplicacion
		context = getApplicationContext();

		// Typefaces
		Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Bold.ttf");
		Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Light.ttf");		
		Typeface typefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");	

		// Cargar el layout
		setContentView(R.layout.activity_settings);

		// Configurar look de la actionBar
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Requires a theme that has an action bar, because getActionBar() returns null otherwise.
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(false);
		getActionBar().setTitle(R.string.action_settings);					
		getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorSettings)));

		// Referencia a los texto de distancias e inicializacion del seekbar con la distancia					
		distanceText = (TextView) findViewById(R.id.distanciaText);
		distanceText.setTypeface(typefaceBold);

		distanceSeekBar = (SeekBar) findViewById(R.id.distanciaSeekBar);

		totalDistanceText = (TextView) findViewById(R.id.totalDistanciaText);
		totalDistanceText.setTypeface(typefaceLight);

		// Referencia al switch de preferencia de anuncios en oferta
		offersSwitch = (Switch) findViewById(R.id.ofertasSwitch);

		// Referencia a los text view de las categorias
		categoriesText = (TextView) findViewById(R.id.categoriasText);
		categoriesText.setTypeface(typefaceRegular);

		allCategoriesText = (TextView) findViewById(R.id.cat_todasText);
		allCategoriesText.setTypeface(typefaceLight);

		foodCategoryText = (TextView) findViewById(R.id.cat_alimentacionText);
		foodCategoryText.setTypeface(typefaceLight);

		eventsCategoryText = (TextView) findViewById(R.id.cat_eventosText);
		eventsCategoryText.setTypeface(typefaceLight);

		fashionCategoryText = (TextView) findViewById(R.id.cat_modaText);
		fashionCategoryText.setTypeface(typefaceLight);

		leisureCategoryText = (TextView) findViewById(R.id.cat_ocioText);
		leisureCategoryText.setTypeface(typefaceLight);

		restaurantCategoryText = (TextView) findViewById(R.id.cat_restauracionText);
		restaurantCategoryText.setTypeface(typefaceLight);

		productsCategoryText = (TextView) findViewById(R.id.cat_prodcutosText);
		productsCategoryText.setTypeface(typefaceLight);

		healthCategoryText = (TextView) findViewById(R.id.cat_saludText);
		healthCategoryText.setTypeface(typefaceLight);

		servicesCategoryText = (TextView) findViewById(R.id.cat_serviciosText);
		servicesCategoryText.setTypeface(typefaceLight);

		otherCategoryText = (TextView) findViewById(R.id.cat_otrosText);
		otherCategoryText.setTypeface(typefaceLight);

		// Referencia a todos los switchs
		allCategoriesSwitch = (Switch) findViewById(R.id.cat_todas);
		foodSwitch = (Switch) findViewById(R.id.cat_alimentacion);
		productsSwitch = (Switch) findViewById(R.id.cat_productos);
		fashionSwitch = (Switch) findViewById(R.id.cat_moda);
		healthSwitch = (Switch) findViewById(R.id.cat_salud);
		leisureSwitch = (Switch) findViewById(R.id.cat_ocio);
		restaurantSwitch = (Switch) findViewById(R.id.cat_restauracion);
		servicesSwitch = (Switch) findViewById(R.id.cat_servicios);
		eventsSwitch = (Switch) findViewById(R.id.cat_eventos);
		otherSwitch = (Switch) findViewById(R.id.cat_otros);

		// Referencia al texto con la version
		versionText = (TextView) findViewById(R.id.versionText);
		versionText.setTypeface(typefaceBold);        	        

		// Texto con la version		
		PackageInfo pInfo= null;
		// If the package lookup fails, versionName stays empty and the label ends right after the
		// version text.
		String versionName = "";
		try {
			pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
		versionText.setText(getString(R.string.app_name) + " " + getString(R.string.version_number) + versionName);

		// Inicializar las categorias y activaciones posibles
		if(PreferencesHelper.getCategories(context) != null)
			categoryStates = PreferencesHelper.getCategories(context);

		// Cargar todos los ajustes de la aplicacion
		loadSettings();

		// Listener del seekbar de distancias
		distanceSeekBar.setOnSeekBarChangeListener(new DistanceSeekListener(this));

		// Listener del switch de Ofertas
		offersSwitch.setOnCheckedChangeListener(new OffersSwitchListener(this));

		// Todas las categorias
		allCategoriesSwitch.setOnCheckedChangeListener(new AllCategoriesSwitchListener(this));

		// Categoria Alimentacion
		foodSwitch.setOnCheckedChangeListener(new FoodSwitchListener(this));

		// Categoria Productos
		productsSwitch.setOnCheckedChangeListener(new ProductsSwitchListener(this));

		// Categoria Moda
		fashionSwitch.setOnCheckedChangeListener(new FashionSwitchListener(this));

		// Categoria Salud
		healthSwitch.setOnCheckedChangeListener(new HealthSwitchListener(this));

		// Categoria Ocio
		leisureSwitch.setOnCheckedChangeListener(new LeisureSwitchListener(this));

		// Categoria Restauracion
		restaurantSwitch.setOnCheckedChangeListener(new RestaurantSwitchListener(this));

		// Categoria Servicios
		servicesSwitch.setOnCheckedChangeListener(new ServicesSwitchListener(this));

		// Categoria Eventos
		eventsSwitch.setOnCheckedChangeListener(new EventsSwitchListener(this));

		// Categoria Otros
		otherSwitch.setOnCheckedChangeListener(new OtherSwitchListener(this));
	}
	

	/**
	 * Returns true for every item, so no menu item reaches the default handling. Home closes the
	 * screen.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    switch (item.getItemId()) {
	    	//Solo contiene el botón de Home
	        case android.R.id.home:
	            this.finish();
	            break;	
	    }
	    return true;
	}

	/**
	 * Nothing is added to the bundle, because the controls are rebuilt from the preferences in
	 * onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle inState){
		super.onSaveInstanceState(inState);//callback a aplicación			
	}	

}
