/*
 * Names the seven noise kinds and maps a text name to one of them.
 */
package com.fensatec.noiselibrary.noise;

public enum NoiseType {
  GRAYSCALE,
  CHROMA,
  LINES,
  SALT,
  LINES_GRAYSCALE,
  RAINBOW,
  GLITCH;

  public static NoiseType fromString(String value){
    NoiseType noiseType = GRAYSCALE;

    // Only the part before the first dot is matched, case-insensitively, so "Rainbow.png" gives
    // RAINBOW. arr is empty only for a value made solely of dots. Unknown names give GRAYSCALE.
    String arr[] = value.split("\\.");

    if(arr.length == 0) return noiseType; // can't properly parse string

    String stringValue = arr[0].toLowerCase();

    if(stringValue.equals("chroma")) noiseType = CHROMA;
    else if(stringValue.equals("lines")) noiseType = LINES;
    else if(stringValue.equals("salt")) noiseType = SALT;
    else if(stringValue.equals("lines_grayscale")) noiseType = LINES_GRAYSCALE;
    else if(stringValue.equals("rainbow")) noiseType = RAINBOW;
    else if(stringValue.equals("glitch")) noiseType = GLITCH;

    return noiseType;

  }

}
