size 10 13
row 9999999999
row 9000000009
row 9000000009
row 9009090909
row 9000000009
row 9009090909
row 9000000009
row 9009090909
row 9000000009
row 9009090909
row 9000000009
row 9000000009
row 9999999999
object anfile=xmb_1.an action=yd x=36 y=58
object anfile=xmb_2.an action=yd x=204 y=58
object anfile=xmb_1.an action=yd x=108 y=202
object anfile=xmk_1.an action=yd x=60 y=154
object anfile=xmk_1.an action=yd x=156 y=58
object anfile=xmk_1.an action=yd x=108 y=250
object anfile=xmk_2.an action=yd x=156 y=202
object anfile=xmk_2.an action=yd x=204 y=250
object anfile=dj.an action=wl x=36 y=250
object anfile=dj.an action=sl x=204 y=154
object anfile=xm1.an action=zl1 x=36 y=286
object anfile=xm2.an action=zl1 x=204 y=286
object anfile=xm3.an action=zl2 x=132 y=286
