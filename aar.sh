#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs that
# dependency:copy-dependencies put in target/aar, puts their classes in
# target/classes, and links their resources and the app's with Debian's aapt2
# into target/app.ap_ and target/r (R.java of the app and of each library).
set -e
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/r $T/res
LIBS=""
PKGS=""
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            rm -rf "$dir"/res/*-v3[0-9]*
            aapt2 compile --dir "$dir/res" -o $T/res/$name.zip
        fi
    fi
    if [ -f $T/res/$name.zip ]; then
        LIBS="$LIBS -R $T/res/$name.zip"
        PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done

rm -f $T/res/app.zip
aapt2 compile --dir src/main/res -o $T/res/app.zip
rm -rf $T/r && mkdir -p $T/r
# -A puts the assets (fonts) into the apk, where Robolectric's AssetManager looks for them.
aapt2 link -o $T/app.ap_ --java $T/r --auto-add-overlay -I $FRAMEWORK \
    --manifest src/main/AndroidManifest.xml $LIBS -R $T/res/app.zip -A src/main/assets

# The libraries' code reads their ids from R classes of their own packages:
# each gets an R whose nested classes extend the app's.
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
APPR=$T/r/$(echo "$APP" | tr . /)/R.java
sed -i 's/public static final class/public static class/' "$APPR"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APPR")
for pkg in $(echo $PKGS | tr ' ' '\n' | sort -u); do
    [ "$pkg" = "$APP" ] && continue
    out=$T/r/$(echo "$pkg" | tr . /)
    mkdir -p "$out"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for t in $TYPES; do
            echo "    public static final class $t extends $APP.R.$t {}"
        done
        echo "}"
    } > "$out/R.java"
done
