#!/usr/bin/env bash
# usage: android-prep.sh BUILD_DIR MANIFEST APP_RES_DIR
set -euo pipefail
build=$1 manifest=$2 appres=$3
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() {  # $1 = main|test, $2 = classes dir
  local kind=$1 classes=$2 f d
  mkdir -p "$build/aars/$kind" "$classes"
  for f in "$build/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    d="$build/aars/$kind/$(basename "$f" .aar)"
    if [ ! -e "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"
      (cd "$d" && jar xf "$f")                       # JDK's jar: no unzip package needed
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$classes" && jar xf "$j")
      done
      if [ -d "$d/res" ]; then
        # aapt 1 rejects format= on a framework attr in a declare-styleable (constraintlayout 2.x)
        # and has no <id name=.../> tag (lifecycle >= 2.3, activity >= 1.2)
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
             -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
             -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        # aapt 1 rejects a forward @id/x to an id declared later in the same layout (material >= 1.3.0)
        find "$d/res" -path '*/layout*/*.xml' -exec sed -i -E 's/="@id\//="@+id\//g' {} +
      fi
      touch "$d/.stamp"
    fi
  done
  rm -rf "$classes/META-INF/MANIFEST.MF"
}
unpack main "$build/classes"
unpack test "$build/test-classes"      # androidx.test:monitor, espresso-idling-resource (from Robolectric)

res_args=(-S "$appres")
pkgs=()
for d in "$build"/aars/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "${d}res")
  if [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi   # AAR with resources (own or its deps') -> needs its R
done
rout="$build/generated-sources/aapt"
rm -rf "$rout"; mkdir -p "$rout"
extra=$(IFS=:; echo "com.live.uikit:${pkgs[*]}")
asset_args=()
assets="$(dirname "$manifest")/assets"
[ -d "$assets" ] && asset_args=(-A "$assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" \
  -I "$framework" "${asset_args[@]}" \
  -J "$rout" --extra-packages "$extra" \
  -F "$build/app-resources.ap_"
