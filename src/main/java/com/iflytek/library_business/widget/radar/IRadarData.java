package com.iflytek.library_business.widget.radar;

import android.graphics.Shader;

import java.util.List;

/** One data layer of a RadarView: a value per axis, its fill and its label size. */
public interface IRadarData {
    List<Float> getValue();

    Shader getShader();

    int getTextSize();
}
