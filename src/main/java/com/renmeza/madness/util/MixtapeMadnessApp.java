/*
 * Application-wide holder for three music lists that any component reaching the Application object
 * can read and replace.
 */
package com.renmeza.madness.util;

import android.app.Application;

import com.renmeza.madness.model.SliderItemCategoryModel;

import java.util.ArrayList;

public class MixtapeMadnessApp extends Application {

    /**
     * Start as empty lists, so the getters return empty lists, not null, until setSideMenuData
     * runs.
     */
    public ArrayList<SliderItemCategoryModel> lstAllMusic = new ArrayList<>();
    public ArrayList<SliderItemCategoryModel> lstAllMixtapes = new ArrayList<>();
    public ArrayList<SliderItemCategoryModel> lstAllSingles = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Stores the given references without copying, so callers and getters share the same list
     * objects; null arguments are accepted as they are.
     */
    public void setSideMenuData(ArrayList lstAllMusic, ArrayList lstAllMixtapes, ArrayList lstAllSingles){

        this.lstAllMusic = lstAllMusic;
        this.lstAllMixtapes = lstAllMixtapes;
        this.lstAllSingles = lstAllSingles;
    }

    public ArrayList getAllMusic(){

        return this.lstAllMusic;
    }

    public ArrayList getAllMixtapes(){
        return this.lstAllMixtapes;
    }

    public ArrayList getAllSingles(){
        return this.lstAllSingles;
    }
}
