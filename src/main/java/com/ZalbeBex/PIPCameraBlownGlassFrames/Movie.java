package com.ZalbeBex.PIPCameraBlownGlassFrames;

/**
 * A promoted item: its name, picture address and the link it opens.
 */
public class Movie {
    private String movieName;
    private String imageLink;
    private String movieGenre;

    public String getMovieName() {
        return movieName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getMovieGenre() {
        return movieGenre;
    }
}
