#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when missing, starts it, creates the csmsapi database and its user,
# and loads the schema that ships with the service.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null 2>&1; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mysqladmin ping --silent >/dev/null 2>&1; then
  service mariadb start >/dev/null
fi
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS csmsapi DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'csms'@'localhost' IDENTIFIED BY 'csms';
CREATE USER IF NOT EXISTS 'csms'@'127.0.0.1' IDENTIFIED BY 'csms';
GRANT ALL ON csmsapi.* TO 'csms'@'localhost';
GRANT ALL ON csmsapi.* TO 'csms'@'127.0.0.1';
SQL
mysql -uroot csmsapi < 002_csmsapi/src/main/resources/schema.sql
