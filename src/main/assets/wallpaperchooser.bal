# WallpaperChooser layout: type name left top width height [text], in dips
Label label1 10 5 120 20 Home
ImageView imageview1 10 25 80 120
Label label2 10 175 120 20 Lock Screen
ImageView imageview2 10 195 80 120
Label copyrightlabel 5 345 130 60
ScrollView scrollview1 140 0 180 480
