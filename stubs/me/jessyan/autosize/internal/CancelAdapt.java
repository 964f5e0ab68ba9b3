// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CancelAdapt: marker interface of
// an Activity/Fragment whose screen is left out of AutoSize's density adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
