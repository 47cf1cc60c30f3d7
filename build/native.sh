#!/bin/bash
# Builds the drum engine JNI library for this machine against the Oboe stand-in.
# Usage: native.sh <project dir> <output dir>
set -e
out=$(realpath -m "$2")
cd "$1"
: "${JAVA_HOME:=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}"
mkdir -p "$out"
g++ -O2 -shared -fPIC -std=c++17 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -I stubs/oboe/include src/main/cpp/*.cpp -o "$out/libdrumengine_native.so" -lpthread
