# A room for walking: a crate at (6,4), a block at (5,6); a chaser shut in at (8,11) holds the map.
size 10 13
row 9999999999
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000099
row 9000000909
row 9999999999
object anfile=mck_1.anim.an action=yd x=156 y=106
object anfile=mcb_1.anim.an action=yd x=132 y=154
object anfile=mm1.an action=zl1 x=204 y=286
