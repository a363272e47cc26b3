// Stand-in for SVGAPlayer's SVGAVideoEntity: a parsed animation (here only the file's bytes were read; nothing is drawn).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
