#!/usr/bin/env bash
# Unzips each copied AAR into target/aar/<name>/, fixes the few resource forms Debian's aapt v1 can't read, and
# merges every classes.jar (and libs/*.jar) into target/classes (test AARs into target/test-classes).
set -euo pipefail
target=$1
unpack() { # $1 aar dir, $2 classes dir, $3 folder for the unzipped AARs
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/$3/$name
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$target/aars" "$target/classes" aar
unpack "$target/test-aars" "$target/test-classes" test-aar
python3 "$(dirname "$0")/fix-res.py" "$target/aar"
