package com.iflytek.library_business.widget.radar;

import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/** A radar layer: values (0..100, one per axis in the order of the axis titles), fill shader, label text size in px. */
public class RadarData implements IRadarData {
    private List<Float> value = new ArrayList<>();
    private Shader shader;
    private int textSize;

    @Override
    public List<Float> getValue() { return value; }

    public void setValue(List<Float> value) { this.value = value; }

    @Override
    public Shader getShader() { return shader; }

    public void setShader(Shader shader) { this.shader = shader; }

    @Override
    public int getTextSize() { return textSize; }

    public void setTextSize(int textSize) { this.textSize = textSize; }
}
