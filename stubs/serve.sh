#!/bin/sh
# Stand-in for the app's web host: serves the mods feed, the ad settings, and each mod's image
# and zip from stubs/web, on this machine's port 8089, until stopped.
cd "$(dirname "$0")/web" && exec python3 -m http.server 8089 --bind 127.0.0.1
