/*
 * Holds two independent ArrayLists of ImageBaseModel, ANN and PHOTO, both null until their setters
 * run; it extends no model base type and implements no interface.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

public class ImageListModel {
	private ArrayList<ImageBaseModel> ANN;
	private ArrayList<ImageBaseModel> PHOTO;

	public ImageListModel() {
		super();
	}

	public ArrayList<ImageBaseModel> getANN() {
		return ANN;
	}

	public void setANN(ArrayList<ImageBaseModel> aNN) {
		ANN = aNN;
	}

	public ArrayList<ImageBaseModel> getPHOTO() {
		return PHOTO;
	}

	public void setPHOTO(ArrayList<ImageBaseModel> pHOTO) {
		PHOTO = pHOTO;
	}

}
