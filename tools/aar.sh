#!/usr/bin/env bash
# Unpacks the .aar files that Maven copied, puts their classes on the build's paths and runs aapt
# over the app's resources and theirs: R classes for the sources, a resource apk for Robolectric.
# Usage: tools/aar.sh AAR_DIR R_DIR FRAMEWORK_RES_APK TARGET_DIR
set -euo pipefail
aars=$1; rdir=$2; framework=$3; target=$4
mkdir -p "$target/classes" "$target/test-classes" "$rdir"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # Robolectric's own androidx.test aars belong to the tests; the support library to the app.
  case "$package" in androidx.test*) classes="$target/test-classes";; *) classes="$target/classes";; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  if [ "$classes" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res"); packages+=("$package")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework" ${extra:+--extra-packages "$extra"} -J "$rdir" -F "$target/resources.ap_"
