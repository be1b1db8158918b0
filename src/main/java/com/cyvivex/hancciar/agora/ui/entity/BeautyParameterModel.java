package com.cyvivex.hancciar.agora.ui.entity;

import com.faceunity.entity.Filter;

import java.util.HashMap;
import java.util.Map;

/**
 * The beauty values in force, shared by the beauty page, its panel and the call screen. They
 * start at the app's defaults (the same as the beauty page's "recover").
 */
public class BeautyParameterModel {
    public static float sSkinDetect = 1.0f;
    public static float sHeavyBlur = 0.0f;
    public static float sHeavyBlurLevel = 0.6f;
    public static float sBlurLevel = 0.4f;
    public static float sColorLevel = 0.8f;
    public static float sRedLevel = 0.9f;
    public static float sEyeBright = 0.2f;
    public static float sToothWhiten = 1.0f;
    public static float sFaceShape = 0.0f;
    public static float sEyeEnlarging = 0.4f;
    public static float sEyeEnlargingOld = 0.9f;
    public static float sCheekThinning = 0.4f;
    public static float sCheekThinningOld = 0.8f;
    public static float sIntensityChin = 0.3f;
    public static float sIntensityForehead = 0.3f;
    public static float sIntensityNose = 0.7f;
    public static float sIntensityMouth = 0.4f;

    public static Filter sFilterName = FilterEnum.danya.filter();
    /**
     * Level of each filter, keyed "FilterLevel_" + filter name.
     */
    public static Map<String, Float> sFilterLevel = new HashMap<>();
}
