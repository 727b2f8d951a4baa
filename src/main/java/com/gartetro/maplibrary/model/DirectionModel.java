package com.gartetro.maplibrary.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class DirectionModel.
 */
public class DirectionModel {
	
	/** The direction url. */
	private String directionURL="";
	
	/** The Status. */
	private String Status="";
	
	/** The Distance. */
	private String Distance="";
	
	/** The Duration. */
	private String Duration="";
	
	/** The End address. */
	private String EndAddress="";
	
	/** The Start address. */
	private String StartAddress="";
	
	/** The Start latitude. */
	private String StartLatitude="";
	
	/** The Start longitude. */
	private String StartLongitude="";
	
	/** The End latitude. */
	private String EndLatitude="";
	
	/** The End longitude. */
	private String EndLongitude="";
	
	/** The distance array. */
	private ArrayList<String> distanceArray=new ArrayList<String>();
	
	/** The instructions array. */
	private ArrayList<String> instructionsArray=new ArrayList<String>();
	
	/** The duration array. */
	private ArrayList<String> durationArray=new ArrayList<String>();
	
	/** The polyline array list. */
	private List<LatLng> polyline;
	
	/**
	 * Gets the url.
	 *
	 * @return the url
	 */
	public String getUrl(){
		// Text fields start as empty strings and stay non-null unless a setter is given null.
		return directionURL;
	}
	
	/**
	 * Sets the url.
	 *
	 * @param value the new url
	 */
	public void setUrl(String value){
		directionURL=value;
	}
	
	
	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	public String getStatus(){
		return Status;
	}
	
	/**
	 * Sets the status.
	 *
	 * @param status the new status
	 */
	public void setStatus(String status){
		// The status is stored as given, with no check.
		Status=status;
	}
	
	/**
	 * Gets the distance.
	 *
	 * @return the distance
	 */
	public String getDistance(){
		return Distance;
	}
	
	/**
	 * Sets the distance.
	 *
	 * @param distance the new distance
	 */
	public void setDistance(String distance){
		Distance=distance;
	}
	
	/**
	 * Gets the duration.
	 *
	 * @return the duration
	 */
	public String getDuration(){
		return Duration;
	}
	
	/**
	 * Sets the duration.
	 *
	 * @param duration the new duration
	 */
	public void setDuration(String duration){
		Duration=duration;
	}
	
	/**
	 * Gets the end address.
	 *
	 * @return the end address
	 */
	public String getEndAddress(){
		return EndAddress;
	}
	
	/**
	 * Sets the end address.
	 *
	 * @param endaddress the new end address
	 */
	public void setEndAddress(String endaddress){
		EndAddress=endaddress;
	}
	
	/**
	 * Gets the start address.
	 *
	 * @return the start address
	 */
	public String getStartAddress(){
		return StartAddress;
	}
	
	/**
	 * Sets the start address.
	 *
	 * @param startaddress the new start address
	 */
	public void setStartAddress(String startaddress){
		StartAddress=startaddress;
	}
	
	/**
	 * Gets the start latitude.
	 *
	 * @return the start latitude
	 */
	public String getStartLatitude(){
		return StartLatitude;
	}
	
	/**
	 * Sets the start latitude.
	 *
	 * @param startlatitude the new start latitude
	 */
	public void setStartLatitude(String startlatitude){
		// Latitude and longitude are kept as text and are never parsed or range-checked here.
		StartLatitude=startlatitude;
	}
	
	/**
	 * Gets the start longitude.
	 *
	 * @return the start longitude
	 */
	public String getStartLongitude(){
		return StartLongitude;
	}
	
	/**
	 * Sets the start longitude.
	 *
	 * @param startlongitude the new start longitude
	 */
	public void setStartLongitude(String startlongitude){
		StartLongitude=startlongitude;
	}
	
	/**
	 * Gets the end latitude.
	 *
	 * @return the end latitude
	 */
	public String getEndLatitude(){
		return EndLatitude;
	}
	
	/**
	 * Sets the end latitude.
	 *
	 * @param endlatitude the new end latitude
	 */
	public void setEndLatitude(String endlatitude){
		EndLatitude=endlatitude;
	}
	
	/**
	 * Gets the end longitude.
	 *
	 * @return the end longitude
	 */
	public String getEndLongitude(){
		return EndLongitude;
	}
	
	/**
	 * Sets the end longitude.
	 *
	 * @param endlongitude the new end longitude
	 */
	public void setEndLongitude(String endlongitude){
		EndLongitude=endlongitude;
	}
	
	/**
	 * Gets the distance array.
	 *
	 * @return the distance array
	 */
	public ArrayList<String> getdistanceArray(){
		// Returns the stored list itself, so changes made by the caller show up in this model.
		return distanceArray;
	}
	
	/**
	 * Sets the distance array.
	 *
	 * @param distance the new distance array
	 */
	public void setdistanceArray(String distance){
		// Appends instead of replacing: calls with "1.2 km" then "300 m" leave two entries. The
		// distance, duration and instruction lists line up by index only if callers add one of
		// each per step.
		distanceArray.add(distance);
	}
	
	/**
	 * Gets the instructions array.
	 *
	 * @return the instructions array
	 */
	public ArrayList<String> getinstructionsArray(){
		return instructionsArray;
	}
	
	/**
	 * Sets the instructions array.
	 *
	 * @param instructions the new instructions array
	 */
	public void setinstructionsArray(String instructions){
		// Appends one instruction per call; earlier entries are kept.
		instructionsArray.add(instructions);
	}
	
	/**
	 * Gets the duration array.
	 *
	 * @return the duration array
	 */
	public ArrayList<String> getdurationArray(){
		return durationArray;
	}
	
	/**
	 * Sets the duration array.
	 *
	 * @param duration the new duration array
	 */
	public void setdurationArray(String duration){
		// Appends one duration per call; earlier entries are kept.
		durationArray.add(duration);
	}
	
	/**
	 * Gets the polyline.
	 *
	 * @return the polyline
	 */
	public List<LatLng> getPolyline() {
        // Null until setPolyline is called; the list passed there is kept by reference.
        return polyline;
    }
	
	/**
	 * Sets the polyline.
	 *
	 * @param data the new polyline
	 */
	public void setPolyline(List<LatLng> data) {
        polyline = data;
    }
}
