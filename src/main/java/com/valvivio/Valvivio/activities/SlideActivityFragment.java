package com.valvivio.Valvivio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.AMSAnuncio;

import java.util.ArrayList;
import java.util.List;

/** 
 * Actividad del SlidePager que muestra las fotografías disponibles en pantalla completa
 * de un anuncio.
*/
public class SlideActivityFragment extends FragmentActivity {

	List<String> photos;			// Lista de fotografías del anuncio
	private AMSAnuncio advertisement; // Anuncio cuyo contenido se mostrara en la actividad
	private PagerAdapter pagerAdapter;
	private ViewPager pager; 
	private int currentPhoto; 		// Foto actual mostrada 

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored bundle takes priority over the intent. The keys "actualFoto" and "anuncio"
		// must match onSaveInstanceState and the launching intent.
		if (savedInstanceState != null) {// estado restaurado de la actividad
			Log.d("VALVIVIO","SlideActivityFragment RESTAURADO");
			currentPhoto = savedInstanceState.getInt("actualFoto");
			advertisement = savedInstanceState.getParcelable("anuncio"); 
		}else{
			Log.d("VALVIVIO","SlideActivityFragment CREADO");
			// Rellenamos el contexto con los datos del anuncio y la foto actual mostrada
			Intent actividadPadre= getIntent();
			// Without the extra, the pager opens on photo 0.
			currentPhoto = actividadPadre.getIntExtra("actualFoto",0);
			advertisement = getIntent().getParcelableExtra("anuncio");
		}

		// Cargar el layout
		setContentView(R.layout.activity_slider);

		// Obtenemos la lista de fotografías del anuncio
		photos = advertisement.getPhotos();
		// An empty list is swapped for a new empty ArrayList. A null from getPhotos() would
		// already throw on size().
		if(photos.size()==0){// Si no hay fotografías usamos una lista nueva vacía
			photos = new ArrayList();
		}

		// Configuramos el pagerAdapter con la galería con las fotografías con el sistema
		// de Fragmentos		
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new SlideFragmentPagerAdapter(this,getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(currentPhoto);
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		// The photo on screen is saved, so a recreated activity reopens on that index.
		outState.putInt("actualFoto", pager.getCurrentItem()); //al cambiar de vista se guarda la posición de la foto mostrada
		outState.putParcelable("anuncio", advertisement); 
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop(){
		super.onStop();
		Log.i("entra", "onStop");
	}
}
