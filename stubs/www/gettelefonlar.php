{"telefonlar":[
{"adsoyad":"Hüseyin Arslan","anabirim":"Adliye","altbirim":"Nöbetçi Mahkeme","gorev":"Yazı İşleri Müdürü","telno":"02422421000"},
{"adsoyad":"Elif Çelik","anabirim":"Adliye","altbirim":"Cumhuriyet Başsavcılığı","gorev":"Santral","telno":"02422421100"},
{"adsoyad":"Murat Öztürk","anabirim":"Baro","altbirim":"Sekreterlik","gorev":"Baro Sekreteri","telno":"02422432000"},
{"adsoyad":"Selin Aydın","anabirim":"Cezaevi","altbirim":"Kapalı Cezaevi","gorev":"Avukat Görüş","telno":"02422553000"}
]}
