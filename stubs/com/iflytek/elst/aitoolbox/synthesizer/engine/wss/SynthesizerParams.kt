// Stand-in for the AI toolbox SDK's synthesis parameters (com.iflytek.elst.aitoolbox.synthesizer.engine.wss).
package com.iflytek.elst.aitoolbox.synthesizer.engine.wss

/**
 * authUrl: the signed synthesis service URL; text: what to say; savePath: where the sound goes;
 * vcn: the voice (Vcn name); speed: its speed.
 */
data class SynthesizerParams(val authUrl: String, val text: String, val savePath: String, val vcn: String, val speed: Int)
