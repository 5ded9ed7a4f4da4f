/*
 * Holds one listing record: text fields, prices kept as strings, coordinates, a photo count and a
 * list of photo strings. It implements Parcelable so Android can pass it between components.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor rebuilds them
 * through readFromParcel in that same order. CREATOR hands parcel reads to AMSAnuncioCreator,
 * which calls that constructor.
 */
package com.valvivio.Valvivio.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AMSAnuncio implements Parcelable {
	/**
	 * Android looks up this static field by name to rebuild instances. It forwards to
	 * AMSAnuncioCreator, which ends in the AMSAnuncio(Parcel) constructor.
	 */
	public static final Parcelable.Creator CREATOR = new AMSAnuncioCreator();
	
	public double latitude;
	/**
	 * Set only through setPhotoCount or a parcel. Nothing here derives it from photos, so the two
	 * can disagree.
	 */
	public int photoCount;
	public int id;
	public String endTime;
	public String offerPrice;
	public String descriptionText;
	public String timestamp;
	public String logo;
	public String termsText;
	public String imagePath;
	public String province;
	public String city;
	public String address;
	public String website;
	public String originalPrice;
	public String companyName;
	public String colorCode;
	public String phone;
	public String title;
	public String mail;
	public String facebook;
	public String shareUrl;
	public String timetable;
	public String twitter;
	public double longitude;
	public List photos;
	
	/**
	 * Leaves every String and photos null and every number 0 until setters fill them.
	 */
	public AMSAnuncio() {
    } 
	
    /**
     * Expects a parcel produced by writeToParcel. Any other layout puts values into the wrong
     * fields.
     */
    public AMSAnuncio(Parcel parcel) {
    	readFromParcel(parcel);
    }
    
    /**
     * The read order must match writeToParcel exactly: id, colorCode, photoCount, then the strings
     * up to logo, latitude and longitude, facebook, shareUrl, and the photo list last. Reordering
     * or adding a field on only one side shifts every later value.
     */
    private void readFromParcel(Parcel in) {
    	id = in.readInt();
        colorCode = in.readString();
        photoCount = in.readInt();
        title = in.readString();
        offerPrice = in.readString();    	 	
    	originalPrice = in.readString();
    	address = in.readString();
    	endTime = in.readString();
    	timestamp = in.readString();
    	termsText = in.readString();
    	imagePath = in.readString();
    	companyName = in.readString();
    	descriptionText = in.readString();
    	city = in.readString();
    	website = in.readString();
    	timetable = in.readString();
    	phone = in.readString();
    	mail = in.readString();
    	province = in.readString();
    	twitter = in.readString();
    	logo = in.readString();
    	latitude = in.readDouble();
    	longitude = in.readDouble();
    	facebook = in.readString();
    	shareUrl = in.readString();
    	// readStringList fills an existing list instead of creating one, so a fresh ArrayList must
    	// exist before the call.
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

	public void setColorCode( String colorCode ) {
		this.colorCode = colorCode;
	}
	
	public void setPhotos( List photos ) {
		this.photos = photos;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setLongitude( double longitude ) {
		this.longitude = longitude;
	}

	public void setPhotoCount( int photoCount ) {
		this.photoCount = photoCount;
	}
	
	public void setImagePath(String imagePath){
		this.imagePath = imagePath;
	}
	
	public String getImagePath(){
		return this.imagePath;
	}
	
	public void setTitle( String title ) {
		this.title = title;
	}

	public int getPhotoCount() {
		return photoCount;
	}

	public void setOfferPrice( String offerPrice ) {
		this.offerPrice = offerPrice;
	}

	/**
	 * Returns 0 because the parcel holds only primitives, strings and a string list, with no file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getTitle() {
		return title;
	}

	public void setOriginalPrice( String originalPrice ) {
		this.originalPrice = originalPrice;
	}

	public String getOfferPrice() {
		return offerPrice;
	}

	public void setAddress( String address ) {
		this.address = address;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setTermsText( String termsText ) {
		this.termsText = termsText;
	}

	public String getAddress() {
		return address;
	}

	public void setCompanyName( String companyName ) {
		this.companyName = companyName;
	}

	public String getTermsText() {
		return termsText;
	}

	public void setDescriptionText( String descriptionText ) {
		this.descriptionText = descriptionText;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCity( String city ) {
		this.city = city;
	}

	public String getDescriptionText() {
		return descriptionText;
	}

	public void setTimetable( String timetable ) {
		this.timetable = timetable;
	}

	public String getCity() {
		return city;
	}

	public void setPhone( String phone ) {
		this.phone = phone;
	}

	public String getTimetable() {
		return timetable;
	}

	public void setMail( String mail ) {
		this.mail = mail;
	}

	public String getPhone() {
		return phone;
	}

	public void setProvince( String province ) {
		this.province = province;
	}

	public String getMail() {
		return mail;
	}

	public void setTwitter( String twitter ) {
		this.twitter = twitter;
	}

	public String getProvince() {
		return province;
	}

	public void setLogo( String logo ) {
		this.logo = logo;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setEndTime( String endTime ) {
		this.endTime = endTime;
	}

	public String getLogo() {
		return logo;
	}

	public void setTimestamp( String timestamp ) {
		this.timestamp = timestamp;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setWebsite( String website ) {
		this.website = website;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setFacebook( String facebook ) {
		this.facebook = facebook;
	}
	
	@Override
	public String toString() {  
		// Shows only the title. A null title prints as "AMStitulo=null".
		return String.format("AMStitulo=%s", title);
	}

	public String getEndTime() {
		return endTime;
	}

	public void setShareUrl( String shareUrl ) {
		this.shareUrl = shareUrl;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getWebsite() {
		return website;
	}

	@Override
	public void writeToParcel( Parcel out, int flags ) {
		out.writeInt( id );
		out.writeString( colorCode );
		out.writeInt( photoCount );
		out.writeString( title );
		out.writeString( offerPrice );    	 	
    	out.writeString( originalPrice );
    	out.writeString( address );
    	out.writeString( endTime );
    	out.writeString( timestamp );
    	out.writeString( termsText );
    	out.writeString( imagePath );
    	out.writeString( companyName );
    	out.writeString( descriptionText );
    	out.writeString( city );
    	out.writeString( website );
    	out.writeString( timetable );
    	out.writeString( phone );
    	out.writeString( mail );
    	out.writeString( province );
    	out.writeString( twitter );
    	out.writeString( logo );
    	out.writeDouble( latitude );
    	out.writeDouble( longitude );
    	out.writeString( facebook );
    	out.writeString( shareUrl );
    	// Written last to match the final read in readFromParcel.
    	out.writeStringList( photos );
		
	}

	public String getFacebook() {
		return facebook;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	/**
	 * Returns the stored list itself, so a caller's changes show up in this object.
	 */
	public List getPhotos() {
		return photos;
	}
}
