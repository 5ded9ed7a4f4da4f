/*
 * Holds one list row's child views, looked up once at inflation, so AnuncioAdapter can rebind
 * recycled rows without searching for them again.
 */
package com.valvivio.Valvivio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvivio.Valvivio.util.AutoResizeTextView;

class ViewHolder {
    ImageView image;
    AutoResizeTextView name;
    TextView date;
    TextView offer;
    TextView original;
    TextView distance;
}
