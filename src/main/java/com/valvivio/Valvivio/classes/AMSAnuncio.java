package com.valvivio.Valvivio.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Offer record handed between Android components as a Parcelable. Its fields are public and also
 * reachable through the accessors.
 */
public class AMSAnuncio implements Parcelable {
	/**
	 * Parcelable requires a static field with this exact name; the platform looks it up by name to
	 * rebuild instances.
	 */
	public static final Parcelable.Creator CREATOR = new AMSAnuncioCreator();
	
	public double latitude;
	public int discount;
	public int id;
	public String phone;
	public String subtitle;
	public String image;
	public String website;
	public String code;
	public String startDate;
	public String expiration;
	public String zone;
	public String thumbnail;
	public String address;
	public String url;
	public String description;
	public String conditions;
	public String brand;
	public String terms;
	public String title;
	public String category;
	public String price;
	public String notes;
	public String schedule;
	public String phoneNumber;
	public double longitude;
	public List photos;
	
	public AMSAnuncio() {
    } 
	
    /**
     * Used by the creator to rebuild an instance that writeToParcel wrote.
     */
    public AMSAnuncio(Parcel parcel) {
    	readFromParcel(parcel);
    }
    
    /**
     * Fields are read in exactly the order writeToParcel writes them. The parcel holds no field
     * names, so adding, removing or reordering a field must be done in both methods, or later
     * values land in the wrong fields.
     */
    private void readFromParcel(Parcel in) {
    	id = in.readInt();
        brand = in.readString();
        discount = in.readInt();
        title = in.readString();
        subtitle = in.readString();    	 	
    	description = in.readString();
    	address = in.readString();
    	phone = in.readString();
    	website = in.readString();
    	startDate = in.readString();
    	expiration = in.readString();
    	conditions = in.readString();
    	image = in.readString();
    	thumbnail = in.readString();
    	url = in.readString();
    	schedule = in.readString();
    	terms = in.readString();
    	category = in.readString();
    	zone = in.readString();
    	phoneNumber = in.readString();
    	code = in.readString();
    	latitude = in.readDouble();
    	longitude = in.readDouble();
    	price = in.readString();
    	notes = in.readString();
    	// A new list is assigned before reading, so a rebuilt instance has a non-null photos list.
    	photos = new ArrayList();
    	in.readStringList(photos);
	}

	public int getId() {
		return id;
	}

	public void setLatitude( double latitude ) {
		this.latitude = latitude;
	}

	public void setId( int id ) {
		this.id = id;
	}

	public void setBrand( String brand ) {
		this.brand = brand;
	}
	
	public void setPhotos( List photos ) {
		this.photos = photos;
	}

	public String getBrand() {
		return brand;
	}

	public void setLongitude( double longitude ) {
		this.longitude = longitude;
	}

	public void setDiscount( int discount ) {
		this.discount = discount;
	}
	
	/**
	 * Stores into expiration, not code. The code field is set and read through setCode2 and
	 * getCode2.
	 */
	public void setCode(String code){
		this.expiration = code;
	}
	
	public String getCode(){
		return this.expiration;
	}
	
	public void setTitle( String title ) {
		this.title = title;
	}

	public int getDiscount() {
		return discount;
	}

	public void setSubtitle( String subtitle ) {
		this.subtitle = subtitle;
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription( String description ) {
		this.description = description;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setAddress( String address ) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setStartDate( String startDate ) {
		this.startDate = startDate;
	}

	public String getAddress() {
		return address;
	}

	public void setConditions( String conditions ) {
		this.conditions = conditions;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setImage( String image ) {
		this.image = image;
	}

	public String getConditions() {
		return conditions;
	}

	public void setThumbnail( String thumbnail ) {
		this.thumbnail = thumbnail;
	}

	public String getImage() {
		return image;
	}

	public void setSchedule( String schedule ) {
		this.schedule = schedule;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setTerms( String terms ) {
		this.terms = terms;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setCategory( String category ) {
		this.category = category;
	}

	public String getTerms() {
		return terms;
	}

	public void setZone( String zone ) {
		this.zone = zone;
	}

	public String getCategory() {
		return category;
	}

	public void setPhoneNumber( String phoneNumber ) {
		this.phoneNumber = phoneNumber;
	}

	public String getZone() {
		return zone;
	}

	public void setCode2( String code ) {
		this.code = code;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhone( String phone ) {
		this.phone = phone;
	}

	public String getCode2() {
		return code;
	}

	public void setWebsite( String website ) {
		this.website = website;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setUrl( String url ) {
		this.url = url;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setPrice( String price ) {
		this.price = price;
	}
	
	/**
	 * Shows only the title, which keeps log lines short.
	 */
	@Override
	public String toString() {  
		return String.format("AMStitulo=%s", title);
	}

	public String getPhone() {
		return phone;
	}

	public void setNotes( String notes ) {
		this.notes = notes;
	}

	public String getWebsite() {
		return website;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Must mirror readFromParcel one to one: same fields, same order, same read and write types.
	 * flags is not used.
	 */
	@Override
	public void writeToParcel( Parcel out, int flags ) {
		out.writeInt( id );
		out.writeString( brand );
		out.writeInt( discount );
		out.writeString( title );
		out.writeString( subtitle );    	 	
    	out.writeString( description );
    	out.writeString( address );
    	out.writeString( phone );
    	out.writeString( website );
    	out.writeString( startDate );
    	out.writeString( expiration );
    	out.writeString( conditions );
    	out.writeString( image );
    	out.writeString( thumbnail );
    	out.writeString( url );
    	out.writeString( schedule );
    	out.writeString( terms );
    	out.writeString( category );
    	out.writeString( zone );
    	out.writeString( phoneNumber );
    	out.writeString( code );
    	out.writeDouble( latitude );
    	out.writeDouble( longitude );
    	out.writeString( price );
    	out.writeString( notes );
    	out.writeStringList( photos );
		
	}

	public String getPrice() {
		return price;
	}

	public String getNotes() {
		return notes;
	}

	public List getPhotos() {
		return photos;
	}

	// Valores del detalle: AdDetailResponseHandler los guarda en campos que el listado no usa
	public String getDescriptionText() {
		return image;
	}

	public String getTermsText() {
		return startDate;
	}

	public String getFacebook() {
		return price;
	}

	public String getFirstUrl() {
		return url;
	}

	public String getSecondUrl() {
		return price;
	}

	public String getThirdUrl() {
		return phoneNumber;
	}
}
