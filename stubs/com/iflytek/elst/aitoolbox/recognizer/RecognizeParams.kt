// Stand-in for the AI toolbox SDK's speech-recognition parameters
// (com.iflytek.elst.aitoolbox.recognizer.RecognizeParams).
package com.iflytek.elst.aitoolbox.recognizer

/**
 * savePath: where the recorded PCM is written; authUrl: the signed recognition service URL;
 * language: the service's language parameter.
 */
data class RecognizeParams(val savePath: String, val authUrl: String, val language: String)
