-- Sample plant "Planta Demo" (stubs/sample/planta-demo.rmes, warehouse/PLANTA/): the database rows
-- the jobs read. Run after the first deployment (Hibernate creates the tables); running it again
-- puts the same rows back. Login of the user (calculate/get-plantas?token=): demo. API token
-- (onlinekpi, ondemandkpi, apiDetenciones): demo-token, valid until 2100-01-01.

INSERT INTO grafos (id_grafo, nombre_grafo) VALUES (1, 'Grafo principal')
ON DUPLICATE KEY UPDATE nombre_grafo = VALUES(nombre_grafo);

INSERT INTO chains (id_chain, name, nickname) VALUES (1, 'Planta Demo', 'PLANTA')
ON DUPLICATE KEY UPDATE name = VALUES(name), nickname = VALUES(nickname);

-- Months are zero-based (mes_fiscal 0 = January): the fiscal year starts on 1 January.
INSERT INTO plantas (id_planta, nombre_planta, nickname, nombre_rmes_file, fecha_creada, fecha_modificada, eliminado,
    automatico, automatic_validation, automatic_night, need_cluster, ultimo_dia, dia_corte, mes_fiscal, hora_reporte,
    marker_level, orden, dias_reimputacion, generate_eff, id_grafo, id_chain)
VALUES (1, 'Planta Demo', 'PLANTA', 'planta-demo.rmes', '2024-01-01 00:00:00', '2024-01-01 00:00:00', 0,
    1, 1, 1, 0, 0, 1, 0, '08:00:00',
    3, 1, 7, 0, 1, 1)
ON DUPLICATE KEY UPDATE nombre_planta = VALUES(nombre_planta), nickname = VALUES(nickname),
    nombre_rmes_file = VALUES(nombre_rmes_file), fecha_creada = VALUES(fecha_creada),
    fecha_modificada = VALUES(fecha_modificada), eliminado = VALUES(eliminado), automatico = VALUES(automatico),
    automatic_validation = VALUES(automatic_validation), automatic_night = VALUES(automatic_night),
    need_cluster = VALUES(need_cluster), ultimo_dia = VALUES(ultimo_dia), dia_corte = VALUES(dia_corte),
    mes_fiscal = VALUES(mes_fiscal), hora_reporte = VALUES(hora_reporte), marker_level = VALUES(marker_level),
    orden = VALUES(orden), dias_reimputacion = VALUES(dias_reimputacion), generate_eff = VALUES(generate_eff),
    id_grafo = VALUES(id_grafo), id_chain = VALUES(id_chain);

-- The nodes of structure.json (nested set lft/rgt; isleaf = equipment).
INSERT INTO subsystems (id_subsystem, id_chain, parent_subsystem, name, nickname, lft, rgt, isleaf, deleted) VALUES
    (1, 1, NULL, 'Planta Demo', 'PLANTA', 1, 14, 0, 0),
    (2, 1, 1, 'Chancado', 'CHANCADO', 2, 7, 0, 0),
    (3, 1, 2, 'Chancador primario', 'CH-01', 3, 4, 1, 0),
    (4, 1, 2, 'Correa transportadora 1', 'CV-01', 5, 6, 1, 0),
    (5, 1, 1, 'Molienda', 'MOLIENDA', 8, 13, 0, 0),
    (6, 1, 5, 'Molino SAG', 'ML-01', 9, 10, 1, 0),
    (7, 1, 5, 'Bomba de pulpa', 'BB-01', 11, 12, 1, 0)
ON DUPLICATE KEY UPDATE id_chain = VALUES(id_chain), parent_subsystem = VALUES(parent_subsystem), name = VALUES(name),
    nickname = VALUES(nickname), lft = VALUES(lft), rgt = VALUES(rgt), isleaf = VALUES(isleaf), deleted = VALUES(deleted);

-- Technical locations (SAP names) of the equipments.
INSERT INTO ubicacion_tecnica (co, nick_equipo_rmes, nombre_equipo_rmes, nick_nodo_padre_rmes, nodo_padre_rmes,
    nombre_sap, nivel_superior_sap) VALUES
    (1, 'CH-01', 'Chancador primario', 'CHANCADO', 'Chancado', 'PLD-CHA-CH01', 'PLD-CHA'),
    (2, 'CV-01', 'Correa transportadora 1', 'CHANCADO', 'Chancado', 'PLD-CHA-CV01', 'PLD-CHA'),
    (3, 'ML-01', 'Molino SAG', 'MOLIENDA', 'Molienda', 'PLD-MOL-ML01', 'PLD-MOL'),
    (4, 'BB-01', 'Bomba de pulpa', 'MOLIENDA', 'Molienda', 'PLD-MOL-BB01', 'PLD-MOL')
ON DUPLICATE KEY UPDATE nick_equipo_rmes = VALUES(nick_equipo_rmes), nombre_equipo_rmes = VALUES(nombre_equipo_rmes),
    nick_nodo_padre_rmes = VALUES(nick_nodo_padre_rmes), nodo_padre_rmes = VALUES(nodo_padre_rmes),
    nombre_sap = VALUES(nombre_sap), nivel_superior_sap = VALUES(nivel_superior_sap);

-- The user (login "demo") sees the plant through one visualisation.
INSERT INTO usuarios (id_usuario, nombre_usuario, usuario) VALUES (1, 'Usuario Demo', 'demo')
ON DUPLICATE KEY UPDATE nombre_usuario = VALUES(nombre_usuario), usuario = VALUES(usuario);
INSERT INTO tsrmes_visualizacion (co, nb, actv, co_user_reg, fe_reg) VALUES (1, 'Visualizacion Demo', 1, 1, '2024-01-01 00:00:00')
ON DUPLICATE KEY UPDATE nb = VALUES(nb), actv = VALUES(actv);
INSERT INTO tsrmes_visualizacion_plantas (co, co_visualizacion, id_planta) VALUES (1, 1, 1)
ON DUPLICATE KEY UPDATE co_visualizacion = VALUES(co_visualizacion), id_planta = VALUES(id_planta);
INSERT INTO tsrmes_usuarios_visualizacion (co, co_visualizacion, id_usuario) VALUES (1, 1, 1)
ON DUPLICATE KEY UPDATE co_visualizacion = VALUES(co_visualizacion), id_usuario = VALUES(id_usuario);

-- API token, expiry in epoch seconds (2100-01-01 00:00:00 UTC).
INSERT INTO tsdbd_token_api_indicators (co, co_conf_misc, ds_key, ds_key_exp, fecha_inicio)
VALUES (1, 1, 'demo-token', '4102444800', '2024-01-01 00:00:00')
ON DUPLICATE KEY UPDATE ds_key = VALUES(ds_key), ds_key_exp = VALUES(ds_key_exp);

-- Online KPI settings: report hour and the nodes whose systemic impact is reported.
UPDATE server_config SET value = JSON_SET(value, '$.onlineKpi',
    JSON_QUERY('{"horaReporte":"08:00:00","maxDayRange":31,"debug":false,"mapSsImpact":[{"rootNickName":"PLANTA","nodes":["CHANCADO","MOLIENDA"]}]}', '$'))
WHERE name = 'serverConf';

-- Calculation settings (ConfigurationServerBean reads the newest row; without one it looks for
-- conf/conf.xml and conf/metric.txt in WildFly's bin/): the core's defaults.
INSERT INTO rms_properties (id, fecha_creada, fecha_modificada, usuario_mod, value)
VALUES (1, '2024-01-01 00:00:00', '2024-01-01 00:00:00', 'demo', '{}')
ON DUPLICATE KEY UPDATE value = VALUES(value);

-- Detentions of the detentions API (apiDetenciones/Api/Reportes/index), as the upload
-- (apiDetenciones/Api/upload) writes them: the four of CH-01, marked "muestra"; duracion in ms.
INSERT INTO tsdtf_detencion (co, ds_co, ds_nick_nodo, fe_ini, fe_fin, fe_reg, duracion, ds_co_tipo, ds_co_catgo_mdf,
    coment, destino_final, co_detencion_stat, co_detencion_tipo, detiene_sist, validado, opc_actv, orden_costo) VALUES
    (1, '2024-01-01 10:00:00CH-01', 'CH-01', '2024-01-01 10:00:00', '2024-01-01 12:30:00', '2024-01-06 08:00:00', 9000000, 'MCM', 'FM-002', 'muestra', 'CH-01', 0, 0, 1, 1, 1, 0),
    (2, '2024-01-02 14:00:00CH-01', 'CH-01', '2024-01-02 14:00:00', '2024-01-02 15:00:00', '2024-01-06 08:00:00', 3600000, 'MCE', 'FM-003', 'muestra', 'CH-01', 0, 0, 1, 1, 1, 0),
    (3, '2024-01-03 08:00:00CH-01', 'CH-01', '2024-01-03 08:00:00', '2024-01-03 14:00:00', '2024-01-06 08:00:00', 21600000, 'MP', '', 'muestra', 'CH-01', 0, 0, 1, 1, 1, 0),
    (4, '2024-01-04 20:00:00CH-01', 'CH-01', '2024-01-04 20:00:00', '2024-01-04 21:00:00', '2024-01-06 08:00:00', 3600000, 'DO', '', 'muestra', 'CH-01', 0, 0, 1, 1, 1, 0)
ON DUPLICATE KEY UPDATE ds_co = VALUES(ds_co), ds_nick_nodo = VALUES(ds_nick_nodo), fe_ini = VALUES(fe_ini),
    fe_fin = VALUES(fe_fin), duracion = VALUES(duracion), ds_co_tipo = VALUES(ds_co_tipo),
    ds_co_catgo_mdf = VALUES(ds_co_catgo_mdf), coment = VALUES(coment);

-- Detention types that count for the systemic impact report of the chain: failures and other
-- detentions, not preventive maintenance.
INSERT INTO sir_mes_tuple_type_conf (id, smtt_data, chains_id_chain)
VALUES (1, '{"MCM":true,"MCE":true,"MP":false,"DO":true}', 1)
ON DUPLICATE KEY UPDATE smtt_data = VALUES(smtt_data), chains_id_chain = VALUES(chains_id_chain);

-- The list of subsystems of lists.json (KPI cluster "Equipos criticos": CH-01, ML-01).
INSERT INTO list_of_subsystems (id, code, name, automatic, deleted, id_planta) VALUES (1, 'L01', 'Equipos criticos', 0, 0, 1)
ON DUPLICATE KEY UPDATE code = VALUES(code), name = VALUES(name), automatic = VALUES(automatic), deleted = VALUES(deleted),
    id_planta = VALUES(id_planta);
INSERT INTO list_of_subsystems_subsystems (id, id_list_of_subsystems, id_subsystems) VALUES (1, 1, 3), (2, 1, 6)
ON DUPLICATE KEY UPDATE id_list_of_subsystems = VALUES(id_list_of_subsystems), id_subsystems = VALUES(id_subsystems);

-- Per-plant settings: the yield (rendimiento) report of each area, from the usage of its first
-- equipment and the daily production of the warehouse (rmd_produccion_acumulada_diaria).
UPDATE server_config SET value = '[{"rootNickname":"PLANTA","rendimiento":{"humedad":0.02,"conf":[{"nick":"CHANCADO","nickUsageSrc":"CH-01","productionSrc":["CH-01"]},{"nick":"MOLIENDA","nickUsageSrc":"ML-01","productionSrc":["ML-01"]}]}}]'
WHERE name = 'serverConfTree';
