#!/bin/bash
cd /work/wt-cat/src/main/java && find app/catalog app/graphql app/model app/model2 app/database v3 sqlite com/raltalor/purple/android/catalog com/raltalor/purple/android/kiosk -type f | grep -v -E "kiosk/purchases/|kiosk/purple/billing/" | sort > /work/wt-cat/area.txt
