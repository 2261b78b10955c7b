/*
 * Builds fixed, ordered lists of labelled step entries for two progress trackers: four
 * photo-ordering steps and two checkout steps. Each call creates new PhotoTrackerModel objects,
 * each with an empty photo path and a step name, and adds them in step order. The class has no
 * fields, so calls share no state.
 */
package com.calrenor.muthootandroidapp.accountscreen.model;

import com.dordetro.main.home.PhotoTrackerModel;

import java.util.ArrayList;

public final class PhotoTrackerModelProvider {

    /**
     * Returns a raw ArrayList of four entries whose positions give the step order: Add Photos,
     * Edit Photos & Layout, Upgrade, Order.
     */
    public final ArrayList getPhotoOrderSteps() {
        ArrayList<PhotoTrackerModel> checkoutSteps = new ArrayList();
        PhotoTrackerModel checkoutStepModel = new PhotoTrackerModel();
        PhotoTrackerModel checkoutStepModel2 = new PhotoTrackerModel();
        PhotoTrackerModel checkoutStepModel3 = new PhotoTrackerModel();
        PhotoTrackerModel checkoutStepModel4 = new PhotoTrackerModel();


        checkoutStepModel.setPhotoPath("");
        checkoutStepModel.setPhotoName("Add Photos");
        checkoutSteps.add(checkoutStepModel);


        checkoutStepModel2.setPhotoPath("");
        checkoutStepModel2.setPhotoName("Edit Photos & Layout");
        checkoutSteps.add(checkoutStepModel2);

        checkoutStepModel3.setPhotoPath("");
        checkoutStepModel3.setPhotoName("Upgrade");
        checkoutSteps.add(checkoutStepModel3);



        checkoutStepModel4.setPhotoPath("");
        checkoutStepModel4.setPhotoName("Order");
        checkoutSteps.add(checkoutStepModel4);
        return checkoutSteps;
    }

    /**
     * Builds two entries the same way, cart first and then shipping and payment.
     */
    public final ArrayList getCheckoutSteps() {
        ArrayList<PhotoTrackerModel> checkoutSteps = new ArrayList();
        PhotoTrackerModel checkoutStepModel = new PhotoTrackerModel();
        PhotoTrackerModel checkoutStepModel2 = new PhotoTrackerModel();


        checkoutStepModel.setPhotoPath("");
        // The name contains a newline, so it holds two lines of text.
        checkoutStepModel.setPhotoName("Cart and \nOption");
        checkoutSteps.add(checkoutStepModel);


        checkoutStepModel2.setPhotoPath("");
        checkoutStepModel2.setPhotoName("Shipping and Payment");
        checkoutSteps.add(checkoutStepModel2);


        return checkoutSteps;
    }
}
