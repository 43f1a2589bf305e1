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
object anfile=qeb_1.an.an action=yd x=36 y=58
object anfile=qeb_2.an.an action=yd x=204 y=58
object anfile=qeb_1.an.an action=yd x=108 y=202
object anfile=qek_1.an.an action=yd x=60 y=154
object anfile=qek_1.an.an action=yd x=156 y=58
object anfile=qek_1.an.an action=yd x=108 y=250
object anfile=qek_2.an.an action=yd x=156 y=154
object anfile=qek_2.an.an action=yd x=204 y=250
object anfile=dj.an action=wl x=36 y=250
object anfile=dj.an action=sl x=204 y=154
object anfile=qe1.an action=zl1 x=36 y=286
object anfile=qe2.an action=zl1 x=204 y=286
object anfile=qe3.an action=zl2 x=132 y=286
